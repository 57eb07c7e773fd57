/*
 * Registers itself through launch and, for each key of a DateRange, fetches up to two documents
 * and folds them into a StatBlock. buildDocument fills sources[0] with a tree built from a small
 * attribute map. Outside debug mode it also fills sources[1] from part of a detail page, located
 * by an item code cut from a frame URL. processEntries reads both sources: it walks the range with
 * Key.next, and for each matching key collectMatches adds table rows while accumulateCounts reads
 * the second document. CookieRule.debugMode and DebugFlags.enabled, both static, switch several
 * branches along this path.
 */
package app.ui;

public final class DocumentInspector extends BaseTask {

   /**
    * The instance is created with the title labels[16], so the constructor takes its primary-title
    * branch; className is empty.
    */
   public static final void launch() {
      ConfigRegistry.register(new DocumentInspector(labels[16], ""));
   }

   protected DocumentInspector(String title, String className) {
      super(title);
      boolean debugMode = CookieRule.debugMode;
      this.setPaths(labels[27], labels[28], labels[31]);
      boolean isPrimary = title.equals(labels[16]);
      if (!debugMode) {
         if (isPrimary) {
            isPrimary = true;
         }
      }

      // For the primary title, the description is set and the source format only in debug mode.
      // Any other title sets the source format from className.
      if (isPrimary) {
         this.setDescription(labels[26]);
         if (debugMode) {
            this.setSourceFormat(className);
         }
      } else {
         this.setSourceFormat(className);
      }

      this.setHint(labels[30]);
      this.setValueSourceTriple(pathsA, pathsB, pathsE);
      this.setSecondaryRule(0, 0, labels[32]);
      this.setShortConfig(shortConfig);
      this.addThreeBits((short)1024, (short)8, (short)32);
      this.setLabel(labels[29]);
   }

   @Override
   public WebPage buildDocument() throws Exception {
      WebPage page = super.buildDocument();
      // The wrapper's text is two labels around getName(). Six label triples become its children,
      // two of them with an empty middle value, and the node becomes the first fetch source.
      AttributeMap node = new AttributeMap(labels[11] + this.getName() + labels[15]);
      page.addChild((MarkupTag)node);
      node.addChild((MarkupTag)Pairs.create(labels[14], labels[12], labels[7]));
      node.addChild((MarkupTag)Pairs.create(labels[0], labels[13], labels[7]));
      node.addChild((MarkupTag)Pairs.create(labels[3], labels[5], labels[7]));
      node.addChild((MarkupTag)Pairs.create(labels[8], labels[2], labels[7]));
      node.addChild((MarkupTag)Pairs.create(labels[1], "", labels[7]));
      node.addChild((MarkupTag)Pairs.create(labels[4], "", labels[7]));
      super.sources[0] = new TextTree(node);
      String itemCode = this.resolveBaseUrl(page);
      // The detail URL is a label prefix followed by the item code taken from the frame link.
      WebPage detailPage = super.getClient().fetch(toUrl(labels[9] + itemCode));
      if (!CookieRule.debugMode) {
         if (DebugFlags.enabled) {
            ZonedItem.logStep(detailPage, this, labels[10]);
         }

         // Only the part of the detail page matched by class labels[6] becomes the second source.
         super.sources[1] = new TextTree(detailPage.findByClass(labels[6]));
      }

      return page;
   }

   /**
    * Finds a frame by label, takes its URL's external form and returns the text between two label
    * markers, as given by StringUtil.substringBetween.
    */
   private String resolveBaseUrl(WebPage doc) {
      Link anchor = doc.findFrame(labels[20]);
      String baseUrl = anchor.getUrl().toExternalForm();
      return StringUtil.substringBetween(baseUrl, labels[19], labels[18]);
   }

   @Override
   public boolean processEntries(WebPage doc, DateRange range) throws Exception {
      boolean debugMode = CookieRule.debugMode;
      Key cursor = range.start;
      boolean checkBounds = !debugMode;

      while (true) {
         int docCount;
         if (checkBounds) {
            // A key inside the range clears checkBounds, so the same key is tested by matchesRange
            // on the next pass.
            if (cursor.notPast(range.end)) {
               checkBounds = false;
               continue;
            }

            docCount = 1;
            if (!debugMode) {
               return true;
            }
         } else {
            docCount = this.matchesRange(cursor) ? 1 : 0;
         }

         if (debugMode || docCount != 0) {
            if (!debugMode) {
               Logger.flush();
               // Outside debug mode two documents are fetched per matching key, so the array holds
               // both.
               docCount = 2;
            }

            WebPage[] cachedDocs = new WebPage[docCount];
            // The first fetch uses sources[0] with pathsA and pathsB, and the second uses
            // sources[1] with pathsC and pathsD. Both use pathsE.
            cachedDocs[0] = this.fetchWithPaths(super.sources[0], cursor, pathsA, pathsB, pathsE);
            boolean track = DebugFlags.enabled;
            if (!debugMode) {
               if (track) {
                  ZonedItem.logStep(cachedDocs[0], this, "");
               }

               cachedDocs[1] = this.fetchWithPaths(super.sources[1], cursor, pathsC, pathsD, pathsE);
               track = DebugFlags.enabled;
            }

            if (track) {
               ZonedItem.logStep(cachedDocs[1], this, "");
            }

            // A fresh StatBlock per key means addCounts receives only this key's totals.
            StatBlock stats = new StatBlock();
            this.collectMatches(cursor, cachedDocs, stats);
            super.addCounts(cursor, stats);
         }

         cursor = cursor.next();
         // The flag is reset so the next key goes through the bound test before matchesRange.
         checkBounds = true;
      }
   }

   @Override
   protected boolean collectMatches(Key key, WebPage[] docs, StatBlock stats) throws Exception {
      boolean debugMode = CookieRule.debugMode;
      // Row 0 is skipped outside debug mode. With four rows, rows 1 to 3 are added unless isMarker
      // flags them.
      String[][] rows = RowLimits.readTable(docs[0]);

      // in debug mode the first row is read before the bounds check
      for(int rowIdx = 1; rowIdx < rows.length || (debugMode && rowIdx == 1); ++rowIdx) {
         String[] cells = rows[rowIdx];
         if (debugMode || !this.isMarker(cells)) {
            this.addCells(stats, cells);
         }
      }

      this.accumulateCounts(docs[1], stats);
      return true;
   }

   /**
    * Outside debug mode, returns true only for a one-cell row whose cell equals labels[17]. A row
    * with two or more cells is never a marker.
    */
   private boolean isMarker(String[] cells) {
      boolean debugMode = CookieRule.debugMode;
      int length = cells.length;
      if (!debugMode) {
         if (length == 1) {
            length = cells[0].equals(labels[17]) ? 1 : 0;
            if (debugMode) {
               return (length & 1) != 0;
            }

            if (length != 0) {
               return true;
            }
         }

         length = 0;
      }

      return (length & 1) != 0;
   }

   /**
    * Scans for the first row whose text contains labels[21] and has more than three children.
    * Within it, a labels[25] cell opens a block and a labels[24] cell closes it. Each labels[21]
    * cell adds its last value to the weight, and a labels[23] cell ends the scan. Cells starting
    * with labels[22] set speed inside a block and health outside one.
    */
   private void accumulateCounts(WebPage page, StatBlock stats) {
      boolean debugMode = CookieRule.debugMode;
      int speedAccum = 0;
      int healthAccum = 0;
      double weightAccum = 0.0;
      Attribute[] rows = page.rows();

      for(int idx = 0; idx < rows.length || (debugMode && idx == 0); ++idx) {
         Attribute row = rows[idx];
         boolean hasClass = row.containsText(labels[21]);
         // only the first matching row with more than three children is read
         if (!debugMode && hasClass && row.getChildCount() > 3) {
            String[][] cells = row.getCells();
            boolean activeBlock = false;

            for(int j = 0; j < cells.length; ++j) {
               String[] itemCell = cells[j];
               if (itemCell[0].indexOf(labels[25]) != -1) {
                  activeBlock = true;
                  continue;
               }

               if (itemCell[0].indexOf(labels[24]) != -1) {
                  activeBlock = false;
                  continue;
               }

               if (itemCell[0].indexOf(labels[21]) != -1) {
                  weightAccum += NumberParser2.parseValue(itemCell[itemCell.length - 1]);
               } else if (itemCell[0].indexOf(labels[23]) != -1) {
                  break;
               }

               if (itemCell[0].startsWith(labels[22])) {
                  if (activeBlock) {
                     // This is an assignment, so the last matching cell wins. A cell with three
                     // '#' gives 2, and one with none gives -1.
                     speedAccum = StringUtil.countChar(itemCell[0], '#') - 1;
                  } else {
                     healthAccum = StringUtil.countChar(itemCell[0], '#') - 1;
                  }
               }
            }

            break;
         }
      }

      // If no row qualifies, the accumulators are still zero, so stats are unchanged.
      stats.speedBonus += speedAccum;
      stats.healthBonus += healthAccum;
      stats.weight += weightAccum;
   }

   @Override
   protected final Object lockObjectValue() {
      // The lock is static, so every instance returns the same object.
      return lockObject;
   }

   private static char[] toCharsPadded(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         // A one-character input gets an extra XOR with 46 before xorDecode applies its position
         // keys.
         chars[0] = (char)(chars[0] ^ 46);
      }

      return chars;
   }

   private static String xorDecode(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char key;
         // The key repeats every five characters, so index 5 reuses the case-0 key.
         switch(i % 5) {
         case 0:
            key = 100;
            break;
         case 1:
            key = 41;
            break;
         case 2:
            key = 120;
            break;
         case 3:
            key = 58;
            break;
         default:
            key = 46;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }

   private static final short[] shortConfig;
   static {
      // Nine slots, all zero except index 2 = 4 and index 3 = 256. The constructor passes the
      // array to setShortConfig.
      short[] values = new short[9];
      values[2] = 4;
      values[3] = 256;
      shortConfig = values;
   }

   protected static final Object lockObject = new Object();
   private static final String[] pathsA;
   private static final String[] pathsB;
   private static final String[] pathsC;
   private static final String[] pathsD;
   private static final String[] pathsE;
   private static final String[] labels;
   static {
      String[] values = new String[]{xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")),
            xorDecode(toCharsPadded("")), xorDecode(toCharsPadded(""))};
      labels = values;
      // pathsA, pathsB and pathsC reuse label entries 1, 4 and 6, so those fetch paths equal the
      // labels. pathsD and pathsE are decoded separately.
      pathsA = StringUtil.asArray(values[1]);
      pathsB = StringUtil.asArray(values[4]);
      pathsC = StringUtil.asArray(values[6]);
      pathsD = StringUtil.asArray(xorDecode(toCharsPadded("")));
      pathsE = StringUtil.asArray(xorDecode(toCharsPadded("")));
   }
}
