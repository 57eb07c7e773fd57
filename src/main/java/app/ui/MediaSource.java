package app.ui;

public class MediaSource extends BaseTask {
   private static final String[] messages = {
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars(""))
   };
   private static final String[] headerNames;
   private static final String[] headerValues;
   private static final String[] headerExtras;
   private static final short[] bufferSizes;

   public MediaSource() {
      super(messages[7]);
      this.setHeaderSpec(messages[8], messages[6], messages[3]);
      this.addHandler(new ConnectionHandler(this));
      this.setTitle(messages[2]);
      this.setDescription(messages[4]);
      this.setHeaderArrays(headerNames, headerValues, headerExtras);
      setRange(messages[9], messages[5]);
      this.setLimit(0, messages[1]);
      this.setBufferSizes(bufferSizes);
      this.setName(messages[0]);
   }

   @Override
   public ParamSet[] resolveUrls() throws Exception {
      boolean debug = Endpoint.skipChecks;
      String url = this.groupKey;
      if (!debug) {
         if (url == null) {
            return null;
         }

         url = this.prepareUrl(this.groupKey);
      }

      boolean matches = this.getHandler() instanceof Downloader;
      if (!debug) {
         if (matches) {
            return new ParamSet[]{new ParamSet(url)};
         }

         matches = this.getHandler() instanceof RequestResolver;
      }

      if (matches) {
         try {
            Reader reader = new Reader();
            reader.setSource(this.getRequest());
            WebPage webPage = reader.read(url);
            AttributeMap page = this.getPageLoader().resolve(webPage);
            BaseComponent child = page.findChild(messages[11]);
            // Without the child element the page URL is returned unchanged
            if (debug || child != null) {
               if (!debug) {
                  child = page.findChild(messages[11]);
               }

               child.setEnabled(false);
               page.addChild((MarkupTag)(new TextNode2(messages[10])));
               page.clearAttributes();
            }

            return new ParamSet[]{
               new ParamSet(
                  page.getAbsoluteUrl().toExternalForm(), page.buildAttributes()
               )
            };
         } catch (Exception e) {
            Log.error(e);
            return new ParamSet[]{new ParamSet(url)};
         }
      } else {
         return null;
      }
   }

   private static char[] toXorChars(String value) {
      char[] chars = value.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 22);
      }
      return chars;
   }

   static {
      headerNames = new String[]{
         decodeString(toXorChars("")),
         decodeString(toXorChars("")),
         decodeString(toXorChars(""))
      };
      headerValues = new String[]{
         decodeString(toXorChars("")),
         decodeString(toXorChars("")),
         decodeString(toXorChars(""))
      };
      headerExtras = new String[]{"", "", decodeString(toXorChars(""))};
      bufferSizes = new short[]{0, 0, 0, 0, 1024};
   }

   // Reverses the repeating five-key XOR applied to the stored strings.
   private static String decodeString(char[] chars) {
      int length = chars.length;

      for (int i = 0; length > i; i++) {
         char c = chars[i];
         byte key;
         switch (i % 5) {
            case 0:
               key = 36;
               break;
            case 1:
               key = 99;
               break;
            case 2:
               key = 91;
               break;
            case 3:
               key = 39;
               break;
            default:
               key = 22;
         }

         chars[i] = (char)(c ^ key);
      }

      return new String(chars).intern();
   }
}
