package app.ui;

import java.text.ParseException;

public final class TokenAuthHandler extends BaseTask {
   private static final short[] maskSet = new short[]{0, 1, 0, 0, 2, 0, 4, 256, 0, 8, 0, 0, 1024};
   private static final short[] maskSetAlt = new short[]{0, 1, 0, 0, 2, 0, 4, 8, 0, 0, 1024};
   private static final String[] urlParts = StringUtil.asArray(
      decryptString(prepareChars("")), decryptString(prepareChars(""))
   );
   private static final String[] urlParams = StringUtil.asArray(
      decryptString(prepareChars("")), decryptString(prepareChars(""))
   );
   private static final String[] urlTail = StringUtil.asArray(decryptString(prepareChars("")), "");
   private static final String[] strings = new String[]{
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars(""))
   };
   private String token;
   String label;
   public static final String separator = new String(new char[]{'\u00c2', '\u00a0'});

   public static final void registerAll() {
      ConfigRegistry.register(new TokenAuthHandler(strings[2], strings[30], strings[30]));
      ConfigRegistry.register(new TokenAuthHandler(strings[31], strings[27], strings[29]));
      ConfigRegistry.register(new TokenAuthHandler(strings[26], strings[28], strings[28]));
   }

   public TokenAuthHandler(String name, String label, String parameter) {
      super(name);
      this.label = label;
      this.setParameters(parameter, strings[16], strings[11]);
      this.setUrlTemplate(urlParts, urlParams, urlTail);
      this.setTableBounds(-1, 0, strings[12], strings[15]);
      this.setLayoutTypes(strings[0], maskSet);
      this.setDescription(strings[13]);
      this.setStepCountFrom(strings[14]);
   }

   @Override
   public WebPage openPage() throws Exception {
      this.getClient().setCookiesEnabled(true);
      this.getClient().clearCookies();
      WebPage page = super.openDefaultPage();
      this.readToken(page);
      Logger.log(this.label + strings[25] + strings[21] + this.token + strings[23] + strings[24]
         + strings[22] + strings[20] + strings[19]);
      results[0] = form.execute(page, this);
      return page;
   }

   private void readToken(WebPage page) throws Exception {
      this.token = ((MarkupTag) page.findFrame(strings[8]).open(this.getClient()).select(strings[9]).get(0))
         .getAttribute("value");
      TokenAuthHandler handler = this;
      if (Config2.mode == 0) {
         if (handler.isKnownToken()) {
            return;
         }

         handler = this;
      }

      // unknown tokens fall back to a default
      handler.token = strings[10];
   }

   private boolean isKnownToken() {
      int mode = Config2.mode;
      String[] names;
      int length = (names = UnitTable.names).length;
      int i = 0;
      int checkBounds;
      if (mode != 0) {
         checkBounds = 0;
      } else {
         checkBounds = 1;
      }

      boolean equals;
      while(true) {
         if (checkBounds != 0) {
            if (i >= length) {
               return false;
            }

            checkBounds = 0;
            continue;
         }

         equals = names[i].equals(this.token);
         if (mode != 0) {
            return equals;
         }

         if (equals) {
            break;
         }

         ++i;
         checkBounds = 1;
      }

      equals = true;
      return equals;
   }

   @Override
   protected boolean handleResponse(DateRange range, WebPage page) throws Exception {
      int mode = Config2.mode;
      String layout = this.resolveAddress(range, page);
      if (page.getTable(-1, 0, strings[3]) != null) {
         this.useTable(-1, 0, strings[3]);
      }

      TokenAuthHandler handler = this;
      if (mode == 0) {
         if (handler.needsRetry(page)) {
            this.setLayoutTypes(layout, maskSet);
            if (mode != 0) {
               handler = this;
               handler.setLayoutTypes(layout, maskSetAlt);
            }
         } else {
            handler = this;
            handler.setLayoutTypes(layout, maskSetAlt);
         }
      } else {
         handler.setLayoutTypes(layout, maskSetAlt);
      }

      return super.handleResponse(range, page);
   }

   private boolean needsRetry(WebPage page) {
      int mode = Config2.mode;
      boolean found = page.contains(strings[7]);
      if (mode == 0) {
         if (!found) {
            found = page.contains(strings[5]);
            if (mode != 0) {
               return found;
            }

            if (!found) {
               found = page.contains(strings[6]);
               if (mode != 0) {
                  return found;
               }

               if (!found) {
                  return false;
               }
            }
         }

         found = true;
      }

      return found;
   }

   private String resolveAddress(DateRange range, WebPage page) {
      int mode = Config2.mode;
      String name = this.getName();
      if (mode == 0) {
         name = name.equals(strings[2]) ? strings[4] : strings[0];
      }

      String layout = name;
      String result;
      scan: {
         try {
            String[][] table = RowLimits.readTable(page);
            String[][] rows = table;
            if (mode == 0) {
               if (rows == null) {
                  table = page.getTable(-1, 0, strings[3]);
               }

               rows = table;
            }

            int length = rows.length;
            int limit = 2;
            if (mode == 0) {
               if (length <= limit) {
                  break scan;
               }

               result = table[2][1];
               if (mode != 0) {
                  return result;
               }

               length = result.indexOf(47);
               limit = -1;
            }

            if (length != limit) {
               int row = 2;
               int checkBounds;
               if (mode != 0) {
                  checkBounds = 0;
               } else {
                  checkBounds = 1;
               }

               while(true) {
                  if (checkBounds != 0) {
                     if (row >= table.length - 1) {
                        break;
                     }

                     checkBounds = 0;
                  } else {
                     String[] parts = StringUtil.tokenize(table[row][1], "");
                     int first = NumberParser.parseInt(parts[0]);
                     int second = NumberParser.parseInt(parts[1]);
                     sameYear: {
                        if (mode == 0) {
                           if (first == second && mode == 0) {
                              break sameYear;
                           }

                           first = range.start.year;
                           second = NumberParser.parseInt(parts[0]);
                        }

                        if (first != second) {
                           break;
                        }

                        layout = strings[1];
                        if (mode == 0) {
                           break;
                        }
                     }

                     ++row;
                     checkBounds = 1;
                  }
               }
            }
         } catch (Exception e) {
            Log.error(e);
         }
      }

      result = layout;
      return result;
   }

   @Override
   protected String[] rewriteHeaders(DateRange range, String[] fields) {
      int mode = Config2.mode;
      String[] values = this.trimFields(this.replaceSeparators(fields));
      int last = values.length - 1;
      values[last] = this.normalizeField(values[last]);
      values[last] = this.token + values[last];
      int index = values[1].indexOf(46);
      int missing = -1;
      String[] result;
      if (mode == 0) {
         if (index != missing) {
            values[1] = StringUtil.replaceAll(values[1], "", "");
            values[last] = StringUtil.replaceAll(values[last], "", "");
            if (mode == 0) {
               return values;
            }
         }

         result = values;
         if (mode != 0) {
            return result;
         }

         index = result[1].indexOf(45);
         missing = -1;
      }

      if (index != missing) {
         if (this.hasFlagBit(values[1])) {
            values[1] = this.reformatDate(values[1]);
         }

         values[1] = StringUtil.replaceAll(values[1], "", "");
         values[last] = StringUtil.replaceAll(values[last], "", "");
      }

      result = values;
      return result;
   }

   private String reformatDate(String value) {
      try {
         value = Key.parse(value, strings[18]).format(strings[17]);
      } catch (ParseException e) {
         e.printStackTrace();
      }

      return value;
   }

   private boolean hasFlagBit(String value) {
      int index = value.indexOf("");
      if (Config2.mode == 0) {
         if (index == 4) {
            return true;
         }

         index = 0;
      }

      return (index & 1) != 0;
   }

   private String normalizeField(String value) {
      String result = value;
      int comma = result.indexOf(44);
      int dot = result.indexOf(46);
      if (Config2.mode == 0) {
         if (dot >= comma) {
            return result;
         }

         result = StringUtil.removeAll(result, "");
      }

      result = StringUtil.replaceAll(result, "", "");
      return result;
   }

   private String[] trimFields(String[] fields) {
      int mode = Config2.mode;
      int i = 2;
      int checkBounds;
      if (mode != 0) {
         checkBounds = 0;
      } else {
         checkBounds = 1;
      }

      while(true) {
         String[] result;
         if (checkBounds != 0) {
            if (i < fields.length - 1) {
               checkBounds = 0;
               continue;
            }

            result = fields;
            if (mode == 0) {
               return result;
            }
         } else {
            result = fields;
         }

         result[i] = StringUtil.removeAll(fields[i], "");
         ++i;
         checkBounds = 1;
      }
   }

   private String[] replaceSeparators(String[] fields) {
      int mode = Config2.mode;
      int i = 0;
      int checkBounds;
      if (mode != 0) {
         checkBounds = 0;
      } else {
         checkBounds = 1;
      }

      while(true) {
         String[] result;
         if (checkBounds != 0) {
            if (i < fields.length) {
               checkBounds = 0;
               continue;
            }

            result = fields;
            if (mode == 0) {
               return result;
            }
         } else {
            result = fields;
         }

         result[i] = StringUtil.removeAll(fields[i], separator);
         ++i;
         checkBounds = 1;
      }
   }

   private static char[] prepareChars(String value) {
      char[] chars = value.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 'l');
      }

      return chars;
   }

   // XOR-decodes an obfuscated string constant with a five-byte repeating key
   private static String decryptString(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char c = chars[i];
         int key;
         switch(i % 5) {
         case 0:
            key = 120;
            break;
         case 1:
            key = 53;
            break;
         case 2:
            key = 30;
            break;
         case 3:
            key = 91;
            break;
         default:
            key = 108;
         }

         chars[i] = (char)(c ^ key);
      }

      return (new String(chars)).intern();
   }
}
