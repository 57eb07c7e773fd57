/*
 * Builds one shared registry of named configuration entries and applies settings from a
 * comma-separated table to them. getInstance creates the registry on first use and stores it in a
 * static field before it runs initialize. initialize fills two name-keyed maps, typedEntries and
 * namedEntries, and then runs loadConfig. loadConfig reads a header row and data rows, looks up
 * each row's name through find, passes every other column to the matching entry's setters and
 * calls onPrepare. It can then mark entries that no row named as inactive. find searches
 * typedEntries, then namedEntries, then one fallback entry, and Context.enabled narrows that
 * search.
 */
package app.ui;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the single registry object. The constructor is private and getInstance is the only shown
 * code that creates one. Its state is two raw HashMaps keyed by entry name plus a fallback entry.
 * Only getInstance takes the class lock; find, register and the map accessors do not synchronize.
 */
public final class ConfigRegistry {

   /**
    * Lookup table read by index throughout. Index 0 is the date pattern for the start column and 6
    * is the default table name. Index 10 is the header that marks the name column, and 1, 2, 5, 7,
    * 8, 9 and 11 are the other recognised headers. The remaining indexes supply log and exception
    * text, the fallback name, a name suffix and the number-format pattern.
    */
   private static final String[] strings;
   static {
      // Must have at least as many elements as decoded (22), because the loop below indexes
      // encoded with the same counter. A shorter array makes the static initializer throw, and the
      // class then fails to load.
      String[] encoded = {
         "yyyy-MM-dd", "kind", "label", "", "", "timezone", "sources.csv", "count", "scale", "start", "name",
         "offset", "", "", "", "", "", "", "", "", "", ""
      };
      String[] decoded = new String[22];
      for (int index = 0; index < decoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         for (int position = 0; position < chars.length; position++) {
            int key;
            switch (position % 5) {
            case 0:
               key = 1;
               break;
            case 1:
               key = 96;
               break;
            case 2:
               key = 87;
               break;
            case 3:
               key = 110;
               break;
            default:
               key = 98;
            }
            chars[position] = (char) (chars[position] ^ key);
         }
         decoded[index] = new String(chars).intern();
      }
      // Every strings[i] lookup below reads this array, so for example strings[7] is "count" and
      // strings[9] is "start".
      strings = encoded;
      // US symbols fix the decimal separator to a period whatever the JVM default locale is. A
      // scale field of 1.5 therefore parses to 1.5 on every machine.
      numberFormat = new DecimalFormat(strings[21], new DecimalFormatSymbols(Locale.US));
   }

   /**
    * Primary map from entry name to entry, and the first map find consults. register fills it when
    * checkEnabled() is true, and so do most direct putUnique calls in registerBuiltins. Values are
    * read back as Context, so anything stored here must be a Context; otherwise getTypedEntry and
    * disableUnmapped throw ClassCastException.
    */
   private Map typedEntries = new HashMap();
   /**
    * Secondary name-to-entry map. find reaches it only after a typed miss and only while
    * Context.enabled is false. register puts an entry here when its checkEnabled() is false, and
    * also when Context.enabled is true. The Context cast rule of typedEntries applies here too.
    */
   private Map namedEntries = new HashMap();
   /**
    * The last answer of find: it is returned when both maps miss and the requested name equals
    * this entry's own name. It is never put in either map. loadConfig can configure it through
    * find, but the disabling passes never visit it.
    */
   private ConfigSource fallback;

   /**
    * getInstance sets this before initialize runs, and register reads it without a null check.
    * register may therefore only be called once getInstance has created the registry.
    */
   private static ConfigRegistry instance = null;
   /**
    * Shared parser for the scale column. loadConfig calls its parse method, which reads a leading
    * number, and stores the resulting Number's doubleValue.
    */
   public static final NumberFormat numberFormat;

   /**
    * Creates the registry lazily under the class lock. With Context.enabled true it only hands
    * back what already exists, which is null if nothing has created the registry yet. Otherwise it
    * creates and initializes the registry on the first call and returns that same object
    * afterwards.
    */
   public static final synchronized ConfigRegistry getInstance() {
      ConfigRegistry result = instance;
      // The flag is tested before the null check, so while it is true even a first call builds
      // nothing.
      if (Context.enabled) {
         return result;
      }
      if (result != null) {
         return result;
      }
      // The field is assigned before initialize so that code running during initialization sees
      // this object. register dereferences instance, and loadConfig looks up rows through
      // getInstance().find. With the order reversed, that call would start building a second
      // registry from inside the first.
      instance = new ConfigRegistry();
      // If initialize throws, for example the RuntimeException that putUnique raises on a
      // duplicate name, the exception leaves getInstance. instance stays assigned, so the next
      // call returns this partly filled registry instead of building again. Exceptions inside the
      // row loop are caught in loadConfig and do not reach here.
      instance.initialize();
      return instance;
   }

   /**
    * Adds an entry built elsewhere to the shared registry and returns that same entry, so a call
    * can wrap a construction expression. The target map depends on checkEnabled() and
    * Context.enabled. If checkEnabled() is true and the flag false, the entry goes only into
    * typedEntries. If both are true, it goes into both maps. If checkEnabled() is false, it goes
    * only into namedEntries.
    */
   public static final ZonedItem register(ZonedItem entry) {
      if (entry.checkEnabled()) {
         putUnique(instance.typedEntries, entry);
         // With Context.enabled false, a typed entry stops here. With it true, the entry falls
         // through and is also stored under the same name in namedEntries.
         if (!Context.enabled) {
            return entry;
         }
      }
      // Reached for every entry whose checkEnabled() is false, and for every entry while
      // Context.enabled is true. In the second case putUnique skips its duplicate check, so an
      // existing named entry with this name is replaced.
      putUnique(instance.namedEntries, entry);
      return entry;
   }

   /**
    * Resolves a name by checking typedEntries, then namedEntries, then the fallback, and returns
    * the first hit or null. A typed entry therefore hides a named entry with the same name. With
    * Context.enabled true, only typedEntries is searched.
    */
   public ZonedItem find(String name) {
       // The flag is read once, so the whole lookup follows one mode even if Context.enabled
       // changes during the call.
       boolean enabled = Context.enabled;
       Context entry = this.getTypedEntry(name);
       // Typed-only mode: a miss returns null here without looking at namedEntries or the
       // fallback.
       if (enabled) {
           return entry;
       }

       // namedEntries is consulted only when the typed map has nothing under this name.
       if (entry == null) {
           entry = this.getNamedEntry(name);
           if (enabled) {
               return entry;
           }

           // String.equals is called on the requested name, so the match is exact and
           // case-sensitive. A null name throws NullPointerException once both maps have missed.
           // Asking for the fallback's own name returns fallback unless a map entry already uses
           // that name.
           if (entry == null && name.equals(this.fallback.getName())) {
               entry = this.fallback;
           }
       }

       // Null when nothing matched; loadConfig logs such rows and moves on.
       return entry;
   }

   /**
    * Live view over the typed map's values, in HashMap order, which has no defined sequence.
    * Calling remove on the iterator deletes the entry from the registry. Changing the map any
    * other way while iterating makes the next step throw ConcurrentModificationException.
    */
   public java.util.Iterator iterateTypedEntries() {
      return typedEntries.values().iterator();
   }

   /**
    * Direct map lookup with no fallback. It returns null for an unknown name and throws
    * ClassCastException if the stored value is not a Context.
    */
   public Context getTypedEntry(String name) {
      return (Context) typedEntries.get(name);
   }

   /**
    * Same live-view rules as iterateTypedEntries, applied to namedEntries.
    */
   public java.util.Iterator iterateNamedEntries() {
      return namedEntries.values().iterator();
   }

   /**
    * Looks only in namedEntries and ignores Context.enabled, unlike find.
    */
   public Context getNamedEntry(String name) {
      return (Context) namedEntries.get(name);
   }

   // --- Private ---

   private ConfigRegistry() {
      // Entry returned by find() when asked for its own name.
      fallback = new ConfigSource(strings[15]);
   }

   /**
    * Registers first and loads the table second, because loadConfig can only apply a row if find
    * can already resolve its name. With the calls reversed, rows would go unmatched, since only
    * the fallback could be found. The entries registered afterwards would never receive table
    * settings.
    */
   private void initialize() {
      registerBuiltins();
      loadConfig();
   }

   /**
    * Fills both maps in a fixed order: first the module register() calls, then the entries
    * constructed here. Every direct put goes through putUnique. While Context.enabled is false, a
    * name already present in the chosen map throws and stops the remaining registrations. One name
    * may still appear once in each map, and then find returns the typed one.
    */
   private void registerBuiltins() {
      // Static setup of the entry classes.
      AmberHarborModule.register();
      // These calls run after instance is assigned. Anything they do through
      // ConfigRegistry.register or getInstance reaches this registry rather than creating another.
      AmberMeadowModule.register();
      AmberSummitModule.register();
      AmberCanyonModule.register();
      AmberGlacierModule.register();
      AmberPrairieModule.register();
      AmberLagoonModule.register();
      AmberOrchardModule.register();
      AmberTundraModule.register();
      AmberValleyModule.register();
      AmberForestModule.register();
      AmberIslandModule.register();
      AmberRidgeModule.register();
      AmberMarshModule.register();
      AmberDuneModule.register();
      AmberGroveModule.register();
      AmberCoveModule.register();
      AmberBluffModule.register();
      AmberFjordModule.register();
      AmberDeltaModule.register();
      AmberSavannaModule.register();
      AmberReefModule.register();
      AmberMesaModule.register();
      AmberPlateauModule.register();
      AmberBasinModule.register();
      AmberBrookModule.register();
      AzureHarborModule.register();
      AzureMeadowModule.register();
      AzureSummitModule.register();
      AzureCanyonModule.register();
      AzureGlacierModule.register();
      AzurePrairieModule.register();
      AzureLagoonModule.register();
      AzureOrchardModule.register();
      AzureTundraModule.register();
      AzureValleyModule.register();
      AzureForestModule.register();
      AzureIslandModule.register();
      AzureRidgeModule.register();
      AzureMarshModule.register();
      AzureDuneModule.register();
      AzureGroveModule.register();
      AzureCoveModule.register();
      AzureBluffModule.register();
      AzureFjordModule.register();
      AzureDeltaModule.register();
      AzureSavannaModule.register();
      AzureReefModule.register();
      AzureMesaModule.register();
      AzurePlateauModule.register();
      AzureBasinModule.register();
      AzureBrookModule.register();
      BronzeHarborModule.register();
      BronzeMeadowModule.register();
      BronzeSummitModule.register();
      BronzeCanyonModule.register();
      BronzeGlacierModule.register();
      BronzePrairieModule.register();
      BronzeLagoonModule.register();
      BronzeOrchardModule.register();
      BronzeTundraModule.register();
      BronzeValleyModule.register();
      BronzeForestModule.register();
      BronzeIslandModule.register();
      BronzeRidgeModule.register();
      BronzeMarshModule.register();
      BronzeDuneModule.register();
      BronzeGroveModule.register();
      BronzeCoveModule.register();
      BronzeBluffModule.register();
      BronzeFjordModule.register();
      BronzeDeltaModule.register();
      BronzeSavannaModule.register();
      BronzeReefModule.register();
      BronzeMesaModule.register();
      BronzePlateauModule.register();
      BronzeBasinModule.register();
      BronzeBrookModule.register();
      CobaltHarborModule.register();
      CobaltMeadowModule.register();
      CobaltSummitModule.register();
      CobaltCanyonModule.register();
      CobaltGlacierModule.register();
      CobaltPrairieModule.register();
      CobaltLagoonModule.register();
      CobaltOrchardModule.register();
      CobaltTundraModule.register();
      CobaltValleyModule.register();
      CobaltForestModule.register();
      CobaltIslandModule.register();
      CobaltRidgeModule.register();
      CobaltMarshModule.register();
      CobaltDuneModule.register();
      CobaltGroveModule.register();
      CobaltCoveModule.register();
      CobaltBluffModule.register();
      CobaltFjordModule.register();
      CobaltDeltaModule.register();
      CobaltSavannaModule.register();
      CobaltReefModule.register();
      CobaltMesaModule.register();
      CobaltPlateauModule.register();
      CobaltBasinModule.register();
      CobaltBrookModule.register();
      CoralHarborModule.register();
      CoralMeadowModule.register();
      CoralSummitModule.register();
      CoralCanyonModule.register();
      CoralGlacierModule.register();
      CoralPrairieModule.register();
      CoralLagoonModule.register();
      CoralOrchardModule.register();
      CoralTundraModule.register();
      CoralValleyModule.register();
      CoralForestModule.register();
      CoralIslandModule.register();
      CoralRidgeModule.register();
      CoralMarshModule.register();
      CoralDuneModule.register();
      CoralGroveModule.register();
      CoralCoveModule.register();
      CoralBluffModule.register();
      CoralFjordModule.register();
      CoralDeltaModule.register();
      CoralSavannaModule.register();
      CoralReefModule.register();
      CoralMesaModule.register();
      CoralPlateauModule.register();
      CoralBasinModule.register();
      CoralBrookModule.register();
      CrimsonHarborModule.register();
      CrimsonMeadowModule.register();
      CrimsonSummitModule.register();
      CrimsonCanyonModule.register();
      CrimsonGlacierModule.register();
      CrimsonPrairieModule.register();
      CrimsonLagoonModule.register();
      CrimsonOrchardModule.register();
      CrimsonTundraModule.register();
      CrimsonValleyModule.register();
      CrimsonForestModule.register();
      CrimsonIslandModule.register();
      CrimsonRidgeModule.register();
      CrimsonMarshModule.register();
      CrimsonDuneModule.register();
      CrimsonGroveModule.register();
      CrimsonCoveModule.register();
      CrimsonBluffModule.register();
      CrimsonFjordModule.register();
      CrimsonDeltaModule.register();
      CrimsonSavannaModule.register();
      CrimsonReefModule.register();
      CrimsonMesaModule.register();
      CrimsonPlateauModule.register();
      CrimsonBasinModule.register();
      CrimsonBrookModule.register();
      EbonyHarborModule.register();
      EbonyMeadowModule.register();
      EbonySummitModule.register();
      EbonyCanyonModule.register();
      EbonyGlacierModule.register();
      EbonyPrairieModule.register();
      EbonyLagoonModule.register();
      EbonyOrchardModule.register();
      EbonyTundraModule.register();
      EbonyValleyModule.register();
      EbonyForestModule.register();
      EbonyIslandModule.register();
      EbonyRidgeModule.register();
      EbonyMarshModule.register();
      EbonyDuneModule.register();
      EbonyGroveModule.register();
      EbonyCoveModule.register();
      EbonyBluffModule.register();
      EbonyFjordModule.register();
      EbonyDeltaModule.register();
      EbonySavannaModule.register();
      EbonyReefModule.register();
      EbonyMesaModule.register();
      EbonyPlateauModule.register();
      EbonyBasinModule.register();
      EbonyBrookModule.register();
      EmeraldHarborModule.register();
      EmeraldMeadowModule.register();
      EmeraldSummitModule.register();
      EmeraldCanyonModule.register();
      EmeraldGlacierModule.register();
      EmeraldPrairieModule.register();
      EmeraldLagoonModule.register();
      EmeraldOrchardModule.register();
      EmeraldTundraModule.register();
      EmeraldValleyModule.register();
      EmeraldForestModule.register();
      EmeraldIslandModule.register();
      EmeraldRidgeModule.register();
      EmeraldMarshModule.register();
      EmeraldDuneModule.register();
      EmeraldGroveModule.register();
      EmeraldCoveModule.register();
      EmeraldBluffModule.register();
      EmeraldFjordModule.register();
      EmeraldDeltaModule.register();
      EmeraldSavannaModule.register();
      EmeraldReefModule.register();
      EmeraldMesaModule.register();
      EmeraldPlateauModule.register();
      EmeraldBasinModule.register();
      EmeraldBrookModule.register();
      GarnetHarborModule.register();
      GarnetMeadowModule.register();
      GarnetSummitModule.register();
      GarnetCanyonModule.register();
      GarnetGlacierModule.register();
      GarnetPrairieModule.register();
      GarnetLagoonModule.register();
      GarnetOrchardModule.register();
      GarnetTundraModule.register();
      GarnetValleyModule.register();
      GarnetForestModule.register();
      GarnetIslandModule.register();
      GarnetRidgeModule.register();
      GarnetMarshModule.register();
      GarnetDuneModule.register();
      GarnetGroveModule.register();
      GarnetCoveModule.register();
      GarnetBluffModule.register();
      GarnetFjordModule.register();
      GarnetDeltaModule.register();
      GarnetSavannaModule.register();
      GarnetReefModule.register();
      GarnetMesaModule.register();
      GarnetPlateauModule.register();
      GarnetBasinModule.register();
      GarnetBrookModule.register();
      GoldenHarborModule.register();
      GoldenMeadowModule.register();
      GoldenSummitModule.register();
      GoldenCanyonModule.register();
      GoldenGlacierModule.register();
      GoldenPrairieModule.register();
      GoldenLagoonModule.register();
      GoldenOrchardModule.register();
      GoldenTundraModule.register();
      GoldenValleyModule.register();
      GoldenForestModule.register();
      GoldenIslandModule.register();
      GoldenRidgeModule.register();
      GoldenMarshModule.register();
      GoldenDuneModule.register();
      GoldenGroveModule.register();
      GoldenCoveModule.register();
      GoldenBluffModule.register();
      GoldenFjordModule.register();
      GoldenDeltaModule.register();
      GoldenSavannaModule.register();
      GoldenReefModule.register();
      GoldenMesaModule.register();
      GoldenPlateauModule.register();
      GoldenBasinModule.register();
      GoldenBrookModule.register();
      IndigoHarborModule.register();
      IndigoMeadowModule.register();
      IndigoSummitModule.register();
      IndigoCanyonModule.register();
      IndigoGlacierModule.register();
      IndigoPrairieModule.register();
      IndigoLagoonModule.register();
      IndigoOrchardModule.register();
      IndigoTundraModule.register();
      IndigoValleyModule.register();
      IndigoForestModule.register();
      IndigoIslandModule.register();
      IndigoRidgeModule.register();
      IndigoMarshModule.register();
      // The module calls end here. If one of them stored an entry under a name that a direct put
      // below reuses in the same map, that put throws while Context.enabled is false.
      IndigoDuneModule.register();

      // Entries added directly; most go to the typed map.
      putUnique(typedEntries, new IvoryHarborEntry());
      // Each direct entry is a new object owned by this registry. It is stored under whatever its
      // getName() returns at this moment, and the key does not change if the name changes later.
      putUnique(typedEntries, new IvoryMeadowEntry());
      putUnique(typedEntries, new IvorySummitEntry());
      putUnique(typedEntries, new IvoryCanyonEntry());
      putUnique(typedEntries, new IvoryGlacierEntry());
      putUnique(typedEntries, new IvoryPrairieEntry());
      putUnique(typedEntries, new IvoryLagoonEntry());
      putUnique(typedEntries, new IvoryOrchardEntry());
      putUnique(typedEntries, new IvoryTundraEntry());
      putUnique(typedEntries, new IvoryValleyEntry());
      putUnique(typedEntries, new IvoryForestEntry());
      putUnique(typedEntries, new IvoryIslandEntry());
      putUnique(typedEntries, new IvoryRidgeEntry());
      putUnique(typedEntries, new IvoryMarshEntry());
      putUnique(typedEntries, new IvoryDuneEntry());
      putUnique(typedEntries, new IvoryGroveEntry());
      putUnique(typedEntries, new IvoryCoveEntry());
      putUnique(typedEntries, new IvoryBluffEntry());
      putUnique(typedEntries, new IvoryFjordEntry());
      putUnique(typedEntries, new IvoryDeltaEntry());
      putUnique(typedEntries, new IvorySavannaEntry());
      putUnique(typedEntries, new IvoryReefEntry());
      putUnique(typedEntries, new IvoryMesaEntry());
      putUnique(typedEntries, new IvoryPlateauEntry());
      putUnique(typedEntries, new IvoryBasinEntry());
      putUnique(typedEntries, new IvoryBrookEntry());
      putUnique(typedEntries, new JadeHarborEntry());
      putUnique(typedEntries, new JadeMeadowEntry());
      putUnique(typedEntries, new JadeSummitEntry());
      putUnique(typedEntries, new JadeCanyonEntry());
      putUnique(typedEntries, new JadeGlacierEntry());
      putUnique(typedEntries, new JadePrairieEntry());
      putUnique(typedEntries, new JadeLagoonEntry());
      putUnique(typedEntries, new JadeOrchardEntry());
      putUnique(typedEntries, new JadeTundraEntry());
      putUnique(typedEntries, new JadeValleyEntry());
      putUnique(typedEntries, new JadeForestEntry());
      putUnique(typedEntries, new JadeIslandEntry());
      putUnique(typedEntries, new JadeRidgeEntry());
      putUnique(typedEntries, new JadeMarshEntry());
      putUnique(typedEntries, new JadeDuneEntry());
      putUnique(typedEntries, new JadeGroveEntry());
      putUnique(typedEntries, new JadeCoveEntry());
      putUnique(typedEntries, new JadeBluffEntry());
      putUnique(typedEntries, new JadeFjordEntry());
      putUnique(typedEntries, new JadeDeltaEntry());
      putUnique(typedEntries, new JadeSavannaEntry());
      putUnique(typedEntries, new JadeReefEntry());
      putUnique(typedEntries, new JadeMesaEntry());
      putUnique(typedEntries, new JadePlateauEntry());
      putUnique(typedEntries, new JadeBasinEntry());
      putUnique(typedEntries, new JadeBrookEntry());
      putUnique(typedEntries, new LilacHarborEntry());
      putUnique(typedEntries, new LilacMeadowEntry());
      putUnique(typedEntries, new LilacSummitEntry());
      putUnique(typedEntries, new LilacCanyonEntry());
      putUnique(typedEntries, new LilacGlacierEntry());
      putUnique(typedEntries, new LilacPrairieEntry());
      putUnique(typedEntries, new LilacLagoonEntry());
      putUnique(typedEntries, new LilacOrchardEntry());
      putUnique(typedEntries, new LilacTundraEntry());
      putUnique(typedEntries, new LilacValleyEntry());
      putUnique(typedEntries, new LilacForestEntry());
      putUnique(typedEntries, new LilacIslandEntry());
      putUnique(typedEntries, new LilacRidgeEntry());
      putUnique(typedEntries, new LilacMarshEntry());
      putUnique(typedEntries, new LilacDuneEntry());
      putUnique(typedEntries, new LilacGroveEntry());
      putUnique(typedEntries, new LilacCoveEntry());
      putUnique(typedEntries, new LilacBluffEntry());
      putUnique(typedEntries, new LilacFjordEntry());
      putUnique(typedEntries, new LilacDeltaEntry());
      putUnique(typedEntries, new LilacSavannaEntry());
      putUnique(typedEntries, new LilacReefEntry());
      putUnique(typedEntries, new LilacMesaEntry());
      putUnique(typedEntries, new LilacPlateauEntry());
      putUnique(typedEntries, new LilacBasinEntry());
      putUnique(typedEntries, new LilacBrookEntry());
      putUnique(typedEntries, new MaroonHarborEntry());
      putUnique(typedEntries, new MaroonMeadowEntry());
      putUnique(typedEntries, new MaroonSummitEntry());
      putUnique(typedEntries, new MaroonCanyonEntry());
      putUnique(typedEntries, new MaroonGlacierEntry());
      putUnique(typedEntries, new MaroonPrairieEntry());
      putUnique(typedEntries, new MaroonLagoonEntry());
      putUnique(typedEntries, new MaroonOrchardEntry());
      putUnique(typedEntries, new MaroonTundraEntry());
      putUnique(typedEntries, new MaroonValleyEntry());
      putUnique(typedEntries, new MaroonForestEntry());
      putUnique(typedEntries, new MaroonIslandEntry());
      putUnique(typedEntries, new MaroonRidgeEntry());
      putUnique(typedEntries, new MaroonMarshEntry());
      putUnique(typedEntries, new MaroonDuneEntry());
      putUnique(typedEntries, new MaroonGroveEntry());
      putUnique(typedEntries, new MaroonCoveEntry());
      putUnique(typedEntries, new MaroonBluffEntry());
      putUnique(typedEntries, new MaroonFjordEntry());
      putUnique(typedEntries, new MaroonDeltaEntry());
      putUnique(typedEntries, new MaroonSavannaEntry());
      putUnique(typedEntries, new MaroonReefEntry());
      putUnique(typedEntries, new MaroonMesaEntry());
      putUnique(typedEntries, new MaroonPlateauEntry());
      putUnique(typedEntries, new MaroonBasinEntry());
      putUnique(typedEntries, new MaroonBrookEntry());
      putUnique(typedEntries, new OchreHarborEntry());
      putUnique(typedEntries, new OchreMeadowEntry());
      putUnique(typedEntries, new OchreSummitEntry());
      putUnique(typedEntries, new OchreCanyonEntry());
      putUnique(typedEntries, new OchreGlacierEntry());
      putUnique(typedEntries, new OchrePrairieEntry());
      putUnique(typedEntries, new OchreLagoonEntry());
      putUnique(typedEntries, new OchreOrchardEntry());
      putUnique(typedEntries, new OchreTundraEntry());
      putUnique(typedEntries, new OchreValleyEntry());
      putUnique(typedEntries, new OchreForestEntry());
      putUnique(typedEntries, new OchreIslandEntry());
      putUnique(typedEntries, new OchreRidgeEntry());
      putUnique(typedEntries, new OchreMarshEntry());
      putUnique(typedEntries, new OchreDuneEntry());
      putUnique(typedEntries, new OchreGroveEntry());
      putUnique(typedEntries, new OchreCoveEntry());
      putUnique(typedEntries, new OchreBluffEntry());
      putUnique(typedEntries, new OchreFjordEntry());
      putUnique(typedEntries, new OchreDeltaEntry());
      putUnique(typedEntries, new OchreSavannaEntry());
      putUnique(typedEntries, new OchreReefEntry());
      putUnique(typedEntries, new OchreMesaEntry());
      putUnique(typedEntries, new OchrePlateauEntry());
      putUnique(typedEntries, new OchreBasinEntry());
      putUnique(typedEntries, new OchreBrookEntry());
      putUnique(typedEntries, new OliveHarborEntry());
      putUnique(typedEntries, new OliveMeadowEntry());
      putUnique(typedEntries, new OliveSummitEntry());
      putUnique(typedEntries, new OliveCanyonEntry());
      putUnique(typedEntries, new OliveGlacierEntry());
      putUnique(typedEntries, new OlivePrairieEntry());
      putUnique(typedEntries, new OliveLagoonEntry());
      putUnique(typedEntries, new OliveOrchardEntry());
      putUnique(typedEntries, new OliveTundraEntry());
      putUnique(typedEntries, new OliveValleyEntry());
      putUnique(typedEntries, new OliveForestEntry());
      putUnique(typedEntries, new OliveIslandEntry());
      putUnique(typedEntries, new OliveRidgeEntry());
      putUnique(typedEntries, new OliveMarshEntry());
      putUnique(typedEntries, new OliveDuneEntry());
      putUnique(typedEntries, new OliveGroveEntry());
      putUnique(typedEntries, new OliveCoveEntry());
      putUnique(typedEntries, new OliveBluffEntry());
      putUnique(typedEntries, new OliveFjordEntry());
      putUnique(typedEntries, new OliveDeltaEntry());
      putUnique(typedEntries, new OliveSavannaEntry());
      putUnique(typedEntries, new OliveReefEntry());
      putUnique(typedEntries, new OliveMesaEntry());
      putUnique(typedEntries, new OlivePlateauEntry());
      putUnique(typedEntries, new OliveBasinEntry());
      putUnique(typedEntries, new OliveBrookEntry());
      putUnique(typedEntries, new OnyxHarborEntry());
      putUnique(typedEntries, new OnyxMeadowEntry());
      putUnique(typedEntries, new OnyxSummitEntry());
      putUnique(typedEntries, new OnyxCanyonEntry());
      putUnique(typedEntries, new OnyxGlacierEntry());
      putUnique(typedEntries, new OnyxPrairieEntry());
      putUnique(typedEntries, new OnyxLagoonEntry());
      putUnique(typedEntries, new OnyxOrchardEntry());
      putUnique(typedEntries, new OnyxTundraEntry());
      putUnique(typedEntries, new OnyxValleyEntry());
      putUnique(typedEntries, new OnyxForestEntry());
      putUnique(typedEntries, new OnyxIslandEntry());
      putUnique(typedEntries, new OnyxRidgeEntry());
      putUnique(typedEntries, new OnyxMarshEntry());
      putUnique(typedEntries, new OnyxDuneEntry());
      putUnique(typedEntries, new OnyxGroveEntry());
      putUnique(typedEntries, new OnyxCoveEntry());
      putUnique(typedEntries, new OnyxBluffEntry());
      putUnique(typedEntries, new OnyxFjordEntry());
      putUnique(typedEntries, new OnyxDeltaEntry());
      putUnique(typedEntries, new OnyxSavannaEntry());
      putUnique(typedEntries, new OnyxReefEntry());
      putUnique(typedEntries, new OnyxMesaEntry());
      putUnique(typedEntries, new OnyxPlateauEntry());
      putUnique(typedEntries, new OnyxBasinEntry());
      putUnique(typedEntries, new OnyxBrookEntry());
      putUnique(typedEntries, new PearlHarborEntry());
      putUnique(typedEntries, new PearlMeadowEntry());
      putUnique(typedEntries, new PearlSummitEntry());
      putUnique(typedEntries, new PearlCanyonEntry());
      putUnique(typedEntries, new PearlGlacierEntry());
      putUnique(typedEntries, new PearlPrairieEntry());
      putUnique(typedEntries, new PearlLagoonEntry());
      putUnique(typedEntries, new PearlOrchardEntry());
      putUnique(typedEntries, new PearlTundraEntry());
      putUnique(typedEntries, new PearlValleyEntry());
      putUnique(typedEntries, new PearlForestEntry());
      putUnique(typedEntries, new PearlIslandEntry());
      putUnique(typedEntries, new PearlRidgeEntry());
      putUnique(typedEntries, new PearlMarshEntry());
      putUnique(typedEntries, new PearlDuneEntry());
      putUnique(typedEntries, new PearlGroveEntry());
      putUnique(typedEntries, new PearlCoveEntry());
      putUnique(typedEntries, new PearlBluffEntry());
      putUnique(typedEntries, new PearlFjordEntry());
      putUnique(typedEntries, new PearlDeltaEntry());
      putUnique(typedEntries, new PearlSavannaEntry());
      putUnique(typedEntries, new PearlReefEntry());
      putUnique(typedEntries, new PearlMesaEntry());
      putUnique(typedEntries, new PearlPlateauEntry());
      putUnique(typedEntries, new PearlBasinEntry());
      putUnique(typedEntries, new PearlBrookEntry());
      putUnique(typedEntries, new RubyHarborEntry());
      putUnique(typedEntries, new RubyMeadowEntry());
      putUnique(typedEntries, new RubySummitEntry());
      putUnique(typedEntries, new RubyCanyonEntry());
      putUnique(typedEntries, new RubyGlacierEntry());
      putUnique(typedEntries, new RubyPrairieEntry());
      putUnique(typedEntries, new RubyLagoonEntry());
      putUnique(typedEntries, new RubyOrchardEntry());
      putUnique(typedEntries, new RubyTundraEntry());
      putUnique(typedEntries, new RubyValleyEntry());
      putUnique(typedEntries, new RubyForestEntry());
      putUnique(typedEntries, new RubyIslandEntry());
      putUnique(typedEntries, new RubyRidgeEntry());
      putUnique(typedEntries, new RubyMarshEntry());
      putUnique(typedEntries, new RubyDuneEntry());
      putUnique(typedEntries, new RubyGroveEntry());
      putUnique(typedEntries, new RubyCoveEntry());
      putUnique(typedEntries, new RubyBluffEntry());
      putUnique(typedEntries, new RubyFjordEntry());
      putUnique(typedEntries, new RubyDeltaEntry());
      putUnique(typedEntries, new RubySavannaEntry());
      putUnique(typedEntries, new RubyReefEntry());
      putUnique(typedEntries, new RubyMesaEntry());
      putUnique(typedEntries, new RubyPlateauEntry());
      putUnique(typedEntries, new RubyBasinEntry());
      putUnique(typedEntries, new RubyBrookEntry());
      putUnique(typedEntries, new SaffronHarborEntry());
      putUnique(typedEntries, new SaffronMeadowEntry());
      putUnique(typedEntries, new SaffronSummitEntry());
      putUnique(typedEntries, new SaffronCanyonEntry());
      putUnique(typedEntries, new SaffronGlacierEntry());
      putUnique(typedEntries, new SaffronPrairieEntry());
      putUnique(typedEntries, new SaffronLagoonEntry());
      putUnique(typedEntries, new SaffronOrchardEntry());
      putUnique(typedEntries, new SaffronTundraEntry());
      putUnique(typedEntries, new SaffronValleyEntry());
      putUnique(typedEntries, new SaffronForestEntry());
      putUnique(typedEntries, new SaffronIslandEntry());
      putUnique(typedEntries, new SaffronRidgeEntry());
      putUnique(typedEntries, new SaffronMarshEntry());
      putUnique(typedEntries, new SaffronDuneEntry());
      putUnique(typedEntries, new SaffronGroveEntry());
      putUnique(typedEntries, new SaffronCoveEntry());
      putUnique(typedEntries, new SaffronBluffEntry());
      putUnique(typedEntries, new SaffronFjordEntry());
      putUnique(typedEntries, new SaffronDeltaEntry());
      putUnique(typedEntries, new SaffronSavannaEntry());
      putUnique(typedEntries, new SaffronReefEntry());
      putUnique(typedEntries, new SaffronMesaEntry());
      putUnique(typedEntries, new SaffronPlateauEntry());
      putUnique(typedEntries, new SaffronBasinEntry());
      putUnique(typedEntries, new SaffronBrookEntry());
      putUnique(typedEntries, new ScarletHarborEntry());
      putUnique(typedEntries, new ScarletMeadowEntry());
      putUnique(typedEntries, new ScarletSummitEntry());
      putUnique(typedEntries, new ScarletCanyonEntry());
      putUnique(typedEntries, new ScarletGlacierEntry());
      putUnique(typedEntries, new ScarletPrairieEntry());
      putUnique(typedEntries, new ScarletLagoonEntry());
      putUnique(typedEntries, new ScarletOrchardEntry());
      putUnique(typedEntries, new ScarletTundraEntry());
      putUnique(typedEntries, new ScarletValleyEntry());
      putUnique(typedEntries, new ScarletForestEntry());
      putUnique(typedEntries, new ScarletIslandEntry());
      putUnique(typedEntries, new ScarletRidgeEntry());
      putUnique(typedEntries, new ScarletMarshEntry());
      putUnique(typedEntries, new ScarletDuneEntry());
      putUnique(typedEntries, new ScarletGroveEntry());
      putUnique(typedEntries, new ScarletCoveEntry());
      putUnique(typedEntries, new ScarletBluffEntry());
      putUnique(typedEntries, new ScarletFjordEntry());
      putUnique(typedEntries, new ScarletDeltaEntry());
      putUnique(typedEntries, new ScarletSavannaEntry());
      putUnique(typedEntries, new ScarletReefEntry());
      putUnique(typedEntries, new ScarletMesaEntry());
      putUnique(typedEntries, new ScarletPlateauEntry());
      putUnique(typedEntries, new ScarletBasinEntry());
      putUnique(typedEntries, new ScarletBrookEntry());
      putUnique(typedEntries, new SilverHarborEntry());
      putUnique(typedEntries, new SilverMeadowEntry());
      // This entry goes to namedEntries, not typedEntries. find reaches it only after a typed miss
      // and not at all while Context.enabled is true, and a typed entry with the same name hides
      // it.
      putUnique(namedEntries, new SilverSummitNamedEntry());
      putUnique(typedEntries, new SilverCanyonEntry());
      putUnique(typedEntries, new SilverGlacierEntry());
      putUnique(typedEntries, new SilverPrairieEntry());
      putUnique(typedEntries, new SilverLagoonEntry());
      putUnique(typedEntries, new SilverOrchardEntry());
      putUnique(typedEntries, new SilverTundraEntry());
      putUnique(typedEntries, new SilverValleyEntry());
      putUnique(typedEntries, new SilverForestEntry());
      putUnique(typedEntries, new SilverIslandEntry());
      putUnique(typedEntries, new SilverRidgeEntry());
      putUnique(typedEntries, new SilverMarshEntry());
      putUnique(typedEntries, new SilverDuneEntry());
      putUnique(typedEntries, new SilverGroveEntry());
      putUnique(typedEntries, new SilverCoveEntry());
      putUnique(typedEntries, new SilverBluffEntry());
      putUnique(typedEntries, new SilverFjordEntry());
      putUnique(typedEntries, new SilverDeltaEntry());
      putUnique(typedEntries, new SilverSavannaEntry());
      putUnique(typedEntries, new SilverReefEntry());
      putUnique(typedEntries, new SilverMesaEntry());
      putUnique(typedEntries, new SilverPlateauEntry());
      putUnique(typedEntries, new SilverBasinEntry());
      putUnique(typedEntries, new SilverBrookEntry());
      putUnique(typedEntries, new SlateHarborEntry());
      putUnique(typedEntries, new SlateMeadowEntry());
      putUnique(typedEntries, new SlateSummitEntry());
      putUnique(typedEntries, new SlateCanyonEntry());
      putUnique(typedEntries, new SlateGlacierEntry());
      putUnique(typedEntries, new SlatePrairieEntry());
      putUnique(typedEntries, new SlateLagoonEntry());
      putUnique(typedEntries, new SlateOrchardEntry());
      putUnique(typedEntries, new SlateTundraEntry());
      putUnique(typedEntries, new SlateValleyEntry());
      putUnique(typedEntries, new SlateForestEntry());
      putUnique(typedEntries, new SlateIslandEntry());
      putUnique(typedEntries, new SlateRidgeEntry());
      putUnique(typedEntries, new SlateMarshEntry());
      putUnique(typedEntries, new SlateDuneEntry());
      putUnique(typedEntries, new SlateGroveEntry());
      putUnique(typedEntries, new SlateCoveEntry());
      putUnique(typedEntries, new SlateBluffEntry());
      putUnique(typedEntries, new SlateFjordEntry());
      putUnique(typedEntries, new SlateDeltaEntry());
      putUnique(typedEntries, new SlateSavannaEntry());
      putUnique(typedEntries, new SlateReefEntry());
      putUnique(typedEntries, new SlateMesaEntry());
      putUnique(typedEntries, new SlatePlateauEntry());
      putUnique(typedEntries, new SlateBasinEntry());
      putUnique(typedEntries, new SlateBrookEntry());
      putUnique(typedEntries, new TealHarborEntry());
      putUnique(typedEntries, new TealMeadowEntry());
      putUnique(typedEntries, new TealSummitEntry());
      putUnique(typedEntries, new TealCanyonEntry());
      putUnique(typedEntries, new TealGlacierEntry());
      putUnique(typedEntries, new TealPrairieEntry());
      putUnique(typedEntries, new TealLagoonEntry());
      putUnique(typedEntries, new TealOrchardEntry());
      putUnique(typedEntries, new TealTundraEntry());
      putUnique(typedEntries, new TealValleyEntry());
      putUnique(typedEntries, new TealForestEntry());
      putUnique(typedEntries, new TealIslandEntry());
      putUnique(typedEntries, new TealRidgeEntry());
      putUnique(typedEntries, new TealMarshEntry());
      putUnique(typedEntries, new TealDuneEntry());
      putUnique(typedEntries, new TealGroveEntry());
      putUnique(typedEntries, new TealCoveEntry());
      putUnique(typedEntries, new TealBluffEntry());
      putUnique(typedEntries, new TealFjordEntry());
      putUnique(typedEntries, new TealDeltaEntry());
      putUnique(typedEntries, new TealSavannaEntry());
      putUnique(typedEntries, new TealReefEntry());
      putUnique(typedEntries, new TealMesaEntry());
      putUnique(typedEntries, new TealPlateauEntry());
      putUnique(typedEntries, new TealBasinEntry());
      putUnique(typedEntries, new TealBrookEntry());
      putUnique(typedEntries, new TopazHarborEntry());
      putUnique(typedEntries, new TopazMeadowEntry());
      putUnique(typedEntries, new TopazSummitEntry());
      putUnique(typedEntries, new TopazCanyonEntry());
      putUnique(typedEntries, new TopazGlacierEntry());
      putUnique(typedEntries, new TopazPrairieEntry());
      putUnique(typedEntries, new TopazLagoonEntry());
      putUnique(typedEntries, new TopazOrchardEntry());
      putUnique(typedEntries, new TopazTundraEntry());
      putUnique(typedEntries, new TopazValleyEntry());
      putUnique(typedEntries, new TopazForestEntry());
      putUnique(typedEntries, new TopazIslandEntry());
      putUnique(typedEntries, new TopazRidgeEntry());
      putUnique(typedEntries, new TopazMarshEntry());
      putUnique(typedEntries, new TopazDuneEntry());
      putUnique(typedEntries, new TopazGroveEntry());
      putUnique(typedEntries, new TopazCoveEntry());
      putUnique(typedEntries, new TopazBluffEntry());
      putUnique(typedEntries, new TopazFjordEntry());
      putUnique(typedEntries, new TopazDeltaEntry());
      putUnique(typedEntries, new TopazSavannaEntry());
      putUnique(typedEntries, new TopazReefEntry());
      putUnique(typedEntries, new TopazMesaEntry());
      putUnique(typedEntries, new TopazPlateauEntry());
      putUnique(typedEntries, new TopazBasinEntry());
      putUnique(typedEntries, new TopazBrookEntry());
      putUnique(typedEntries, new UmberHarborEntry());
      putUnique(typedEntries, new UmberMeadowEntry());
      putUnique(typedEntries, new UmberSummitEntry());
      putUnique(typedEntries, new UmberCanyonEntry());
      putUnique(typedEntries, new UmberGlacierEntry());
      putUnique(typedEntries, new UmberPrairieEntry());
      putUnique(typedEntries, new UmberLagoonEntry());
      putUnique(typedEntries, new UmberOrchardEntry());
      putUnique(typedEntries, new UmberTundraEntry());
      putUnique(typedEntries, new UmberValleyEntry());
      putUnique(typedEntries, new UmberForestEntry());
      putUnique(typedEntries, new UmberIslandEntry());
      putUnique(typedEntries, new UmberRidgeEntry());
      putUnique(typedEntries, new UmberMarshEntry());
      putUnique(typedEntries, new UmberDuneEntry());
      putUnique(typedEntries, new UmberGroveEntry());
      putUnique(typedEntries, new UmberCoveEntry());
      putUnique(typedEntries, new UmberBluffEntry());
      putUnique(typedEntries, new UmberFjordEntry());
      putUnique(typedEntries, new UmberDeltaEntry());
      putUnique(typedEntries, new UmberSavannaEntry());
      putUnique(typedEntries, new UmberReefEntry());
      putUnique(typedEntries, new UmberMesaEntry());
      putUnique(typedEntries, new UmberPlateauEntry());
      putUnique(typedEntries, new UmberBasinEntry());
      putUnique(typedEntries, new UmberBrookEntry());
      putUnique(typedEntries, new VelvetHarborEntry());
      putUnique(typedEntries, new VelvetMeadowEntry());
      putUnique(typedEntries, new VelvetSummitEntry());
      putUnique(typedEntries, new VelvetCanyonEntry());
      putUnique(typedEntries, new VelvetGlacierEntry());
      putUnique(typedEntries, new VelvetPrairieEntry());
      putUnique(typedEntries, new VelvetLagoonEntry());
      putUnique(typedEntries, new VelvetOrchardEntry());
      putUnique(typedEntries, new VelvetTundraEntry());
      // Another named entry among typed ones. Moving a line between the two maps changes lookup
      // precedence and visibility in typed-only mode. The disabling passes in loadConfig cover
      // both maps either way.
      putUnique(namedEntries, new VelvetValleyNamedEntry());
      putUnique(typedEntries, new VelvetForestEntry());
      putUnique(typedEntries, new VelvetIslandEntry());
      putUnique(typedEntries, new VelvetRidgeEntry());
      putUnique(typedEntries, new VelvetMarshEntry());
      putUnique(typedEntries, new VelvetDuneEntry());
      putUnique(typedEntries, new VelvetGroveEntry());
      putUnique(typedEntries, new VelvetCoveEntry());
      putUnique(typedEntries, new VelvetBluffEntry());
      putUnique(typedEntries, new VelvetFjordEntry());
      putUnique(typedEntries, new VelvetDeltaEntry());
      putUnique(typedEntries, new VelvetSavannaEntry());
      putUnique(typedEntries, new VelvetReefEntry());
      putUnique(typedEntries, new VelvetMesaEntry());
      putUnique(typedEntries, new VelvetPlateauEntry());
      putUnique(typedEntries, new VelvetBasinEntry());
      putUnique(typedEntries, new VelvetBrookEntry());
      putUnique(typedEntries, new CopperHarborEntry());
      putUnique(typedEntries, new CopperMeadowEntry());
      putUnique(typedEntries, new CopperSummitEntry());
      putUnique(typedEntries, new CopperCanyonEntry());
      putUnique(typedEntries, new CopperGlacierEntry());
      putUnique(typedEntries, new CopperPrairieEntry());
      putUnique(typedEntries, new CopperLagoonEntry());
      putUnique(typedEntries, new CopperOrchardEntry());
      putUnique(typedEntries, new CopperTundraEntry());
      putUnique(typedEntries, new CopperValleyEntry());
      putUnique(typedEntries, new CopperForestEntry());
      putUnique(typedEntries, new CopperIslandEntry());
      putUnique(typedEntries, new CopperRidgeEntry());
      putUnique(typedEntries, new CopperMarshEntry());
      putUnique(typedEntries, new CopperDuneEntry());
      putUnique(typedEntries, new CopperGroveEntry());
      putUnique(typedEntries, new CopperCoveEntry());
      putUnique(typedEntries, new CopperBluffEntry());
      putUnique(typedEntries, new CopperFjordEntry());
      // Placed in namedEntries as well, so its name only has to be unique within that map.
      putUnique(namedEntries, new CopperDeltaNamedEntry());
      putUnique(typedEntries, new CopperSavannaEntry());
      putUnique(typedEntries, new CopperReefEntry());
      putUnique(typedEntries, new CopperMesaEntry());
      putUnique(typedEntries, new CopperPlateauEntry());
      putUnique(typedEntries, new CopperBasinEntry());
      putUnique(typedEntries, new CopperBrookEntry());
      putUnique(typedEntries, new RussetHarborEntry());
      putUnique(typedEntries, new RussetMeadowEntry());
      putUnique(typedEntries, new RussetSummitEntry());
      putUnique(typedEntries, new RussetCanyonEntry());
      putUnique(typedEntries, new RussetGlacierEntry());
      putUnique(typedEntries, new RussetPrairieEntry());
      putUnique(typedEntries, new RussetLagoonEntry());
      putUnique(typedEntries, new RussetOrchardEntry());
      putUnique(typedEntries, new RussetTundraEntry());
      putUnique(typedEntries, new RussetValleyEntry());
      putUnique(typedEntries, new RussetForestEntry());
      putUnique(typedEntries, new RussetIslandEntry());
      putUnique(typedEntries, new RussetRidgeEntry());
      putUnique(typedEntries, new RussetMarshEntry());
      putUnique(typedEntries, new RussetDuneEntry());
      putUnique(typedEntries, new RussetGroveEntry());
      putUnique(typedEntries, new RussetCoveEntry());
      putUnique(typedEntries, new RussetBluffEntry());
      putUnique(typedEntries, new RussetFjordEntry());
      putUnique(typedEntries, new RussetDeltaEntry());
      putUnique(typedEntries, new RussetSavannaEntry());
      putUnique(typedEntries, new RussetReefEntry());
      putUnique(typedEntries, new RussetMesaEntry());
      putUnique(typedEntries, new RussetPlateauEntry());
      putUnique(typedEntries, new RussetBasinEntry());
      putUnique(typedEntries, new RussetBrookEntry());
      putUnique(typedEntries, new SepiaHarborEntry());
      putUnique(typedEntries, new SepiaMeadowEntry());
      putUnique(typedEntries, new SepiaSummitEntry());
      putUnique(typedEntries, new SepiaCanyonEntry());
      putUnique(typedEntries, new SepiaGlacierEntry());
      putUnique(typedEntries, new SepiaPrairieEntry());
      putUnique(typedEntries, new SepiaLagoonEntry());
      putUnique(typedEntries, new SepiaOrchardEntry());
      putUnique(typedEntries, new SepiaTundraEntry());
      putUnique(typedEntries, new SepiaValleyEntry());
      putUnique(typedEntries, new SepiaForestEntry());
      putUnique(typedEntries, new SepiaIslandEntry());
      putUnique(typedEntries, new SepiaRidgeEntry());
      putUnique(typedEntries, new SepiaMarshEntry());
      putUnique(typedEntries, new SepiaDuneEntry());
      putUnique(typedEntries, new SepiaGroveEntry());
      putUnique(typedEntries, new SepiaCoveEntry());
      putUnique(typedEntries, new SepiaBluffEntry());
      putUnique(typedEntries, new SepiaFjordEntry());
      putUnique(typedEntries, new SepiaDeltaEntry());
      putUnique(typedEntries, new SepiaSavannaEntry());
      putUnique(typedEntries, new SepiaReefEntry());
      putUnique(typedEntries, new SepiaMesaEntry());
      putUnique(typedEntries, new SepiaPlateauEntry());
      putUnique(typedEntries, new SepiaBasinEntry());
      putUnique(typedEntries, new SepiaBrookEntry());
      putUnique(typedEntries, new CeruleanHarborEntry());
      putUnique(typedEntries, new CeruleanMeadowEntry());
      putUnique(typedEntries, new CeruleanSummitEntry());
      putUnique(typedEntries, new CeruleanCanyonEntry());
      putUnique(typedEntries, new CeruleanGlacierEntry());
      putUnique(typedEntries, new CeruleanPrairieEntry());
      putUnique(typedEntries, new CeruleanLagoonEntry());
      putUnique(typedEntries, new CeruleanOrchardEntry());
      putUnique(typedEntries, new CeruleanTundraEntry());
      putUnique(typedEntries, new CeruleanValleyEntry());
      putUnique(typedEntries, new CeruleanForestEntry());
      putUnique(typedEntries, new CeruleanIslandEntry());
      putUnique(typedEntries, new CeruleanRidgeEntry());
      putUnique(typedEntries, new CeruleanMarshEntry());
      putUnique(typedEntries, new CeruleanDuneEntry());
      putUnique(typedEntries, new CeruleanGroveEntry());
      putUnique(typedEntries, new CeruleanCoveEntry());
      putUnique(typedEntries, new CeruleanBluffEntry());
      putUnique(typedEntries, new CeruleanFjordEntry());
      putUnique(typedEntries, new CeruleanDeltaEntry());
      putUnique(typedEntries, new CeruleanSavannaEntry());
      putUnique(typedEntries, new CeruleanReefEntry());
      putUnique(typedEntries, new CeruleanMesaEntry());
      putUnique(typedEntries, new CeruleanPlateauEntry());
      putUnique(typedEntries, new CeruleanBasinEntry());
      putUnique(typedEntries, new CeruleanBrookEntry());
      putUnique(typedEntries, new OpalHarborEntry());
      putUnique(typedEntries, new OpalMeadowEntry());
      putUnique(typedEntries, new OpalSummitEntry());
      putUnique(typedEntries, new OpalCanyonEntry());
      putUnique(typedEntries, new OpalGlacierEntry());
      putUnique(typedEntries, new OpalPrairieEntry());
      putUnique(typedEntries, new OpalLagoonEntry());
      putUnique(typedEntries, new OpalOrchardEntry());
      putUnique(typedEntries, new OpalTundraEntry());
      putUnique(typedEntries, new OpalValleyEntry());
      putUnique(typedEntries, new OpalForestEntry());
      putUnique(typedEntries, new OpalIslandEntry());
      putUnique(typedEntries, new OpalRidgeEntry());
      putUnique(typedEntries, new OpalMarshEntry());
      putUnique(typedEntries, new OpalDuneEntry());
      putUnique(typedEntries, new OpalGroveEntry());
      putUnique(typedEntries, new OpalCoveEntry());
      putUnique(typedEntries, new OpalBluffEntry());
      putUnique(typedEntries, new OpalFjordEntry());
      putUnique(typedEntries, new OpalDeltaEntry());
      putUnique(typedEntries, new OpalSavannaEntry());
      putUnique(typedEntries, new OpalReefEntry());
      putUnique(typedEntries, new OpalMesaEntry());
      putUnique(typedEntries, new OpalPlateauEntry());
      putUnique(typedEntries, new OpalBasinEntry());
      putUnique(typedEntries, new OpalBrookEntry());
      putUnique(typedEntries, new GraniteHarborEntry());
      putUnique(typedEntries, new GraniteMeadowEntry());
      putUnique(typedEntries, new GraniteSummitEntry());
      putUnique(typedEntries, new GraniteCanyonEntry());
      putUnique(typedEntries, new GraniteGlacierEntry());
      putUnique(typedEntries, new GranitePrairieEntry());
      putUnique(typedEntries, new GraniteLagoonEntry());
      putUnique(typedEntries, new GraniteOrchardEntry());
      putUnique(typedEntries, new GraniteTundraEntry());
      putUnique(typedEntries, new GraniteValleyEntry());
      putUnique(typedEntries, new GraniteForestEntry());
      putUnique(typedEntries, new GraniteIslandEntry());
      putUnique(typedEntries, new GraniteRidgeEntry());
      putUnique(typedEntries, new GraniteMarshEntry());
      putUnique(typedEntries, new GraniteDuneEntry());
      putUnique(typedEntries, new GraniteGroveEntry());
      putUnique(typedEntries, new GraniteCoveEntry());
      putUnique(typedEntries, new GraniteBluffEntry());
      putUnique(typedEntries, new GraniteFjordEntry());
      putUnique(typedEntries, new GraniteDeltaEntry());
      putUnique(typedEntries, new GraniteSavannaEntry());
      putUnique(typedEntries, new GraniteReefEntry());
      putUnique(typedEntries, new GraniteMesaEntry());
      putUnique(typedEntries, new GranitePlateauEntry());
      putUnique(typedEntries, new GraniteBasinEntry());
      putUnique(typedEntries, new GraniteBrookEntry());
      putUnique(typedEntries, new MarbleHarborEntry());
      putUnique(typedEntries, new MarbleMeadowEntry());
      putUnique(typedEntries, new MarbleSummitEntry());
      putUnique(typedEntries, new MarbleCanyonEntry());
      putUnique(typedEntries, new MarbleGlacierEntry());
      putUnique(typedEntries, new MarblePrairieEntry());
      putUnique(typedEntries, new MarbleLagoonEntry());
      putUnique(typedEntries, new MarbleOrchardEntry());
      putUnique(typedEntries, new MarbleTundraEntry());
      putUnique(typedEntries, new MarbleValleyEntry());
      putUnique(typedEntries, new MarbleForestEntry());
      putUnique(typedEntries, new MarbleIslandEntry());
      putUnique(typedEntries, new MarbleRidgeEntry());
      putUnique(typedEntries, new MarbleMarshEntry());
      putUnique(typedEntries, new MarbleDuneEntry());
      putUnique(typedEntries, new MarbleGroveEntry());
      putUnique(typedEntries, new MarbleCoveEntry());
      putUnique(typedEntries, new MarbleBluffEntry());
      putUnique(typedEntries, new MarbleFjordEntry());
      putUnique(typedEntries, new MarbleDeltaEntry());
      putUnique(typedEntries, new MarbleSavannaEntry());
      putUnique(typedEntries, new MarbleReefEntry());
      putUnique(typedEntries, new MarbleMesaEntry());
      putUnique(typedEntries, new MarblePlateauEntry());
      putUnique(typedEntries, new MarbleBasinEntry());
      putUnique(typedEntries, new MarbleBrookEntry());
      putUnique(typedEntries, new FlintHarborEntry());
      putUnique(typedEntries, new FlintMeadowEntry());
      putUnique(typedEntries, new FlintSummitEntry());
      putUnique(typedEntries, new FlintCanyonEntry());
      putUnique(typedEntries, new FlintGlacierEntry());
      putUnique(typedEntries, new FlintPrairieEntry());
      putUnique(typedEntries, new FlintLagoonEntry());
      putUnique(typedEntries, new FlintOrchardEntry());
      putUnique(typedEntries, new FlintTundraEntry());
      putUnique(typedEntries, new FlintValleyEntry());
      putUnique(typedEntries, new FlintForestEntry());
      putUnique(typedEntries, new FlintIslandEntry());
      putUnique(typedEntries, new FlintRidgeEntry());
      putUnique(typedEntries, new FlintMarshEntry());
      putUnique(typedEntries, new FlintDuneEntry());
      putUnique(typedEntries, new FlintGroveEntry());
      putUnique(typedEntries, new FlintCoveEntry());
      putUnique(typedEntries, new FlintBluffEntry());
      putUnique(typedEntries, new FlintFjordEntry());
      putUnique(typedEntries, new FlintDeltaEntry());
      putUnique(typedEntries, new FlintSavannaEntry());
      putUnique(typedEntries, new FlintReefEntry());
      putUnique(typedEntries, new FlintMesaEntry());
      putUnique(typedEntries, new FlintPlateauEntry());
      putUnique(typedEntries, new FlintBasinEntry());
      putUnique(typedEntries, new FlintBrookEntry());
      putUnique(typedEntries, new CedarHarborEntry());
      putUnique(typedEntries, new CedarMeadowEntry());
      putUnique(typedEntries, new CedarSummitEntry());
      putUnique(typedEntries, new CedarCanyonEntry());
      putUnique(typedEntries, new CedarGlacierEntry());
      putUnique(typedEntries, new CedarPrairieEntry());
      putUnique(typedEntries, new CedarLagoonEntry());
      putUnique(typedEntries, new CedarOrchardEntry());
      putUnique(typedEntries, new CedarTundraEntry());
      putUnique(typedEntries, new CedarValleyEntry());
      putUnique(typedEntries, new CedarForestEntry());
      putUnique(typedEntries, new CedarIslandEntry());
      putUnique(typedEntries, new CedarRidgeEntry());
      putUnique(typedEntries, new CedarMarshEntry());
      putUnique(typedEntries, new CedarDuneEntry());
      putUnique(typedEntries, new CedarGroveEntry());
      putUnique(typedEntries, new CedarCoveEntry());
      putUnique(typedEntries, new CedarBluffEntry());
      putUnique(typedEntries, new CedarFjordEntry());
      putUnique(typedEntries, new CedarDeltaEntry());
      putUnique(typedEntries, new CedarSavannaEntry());
      putUnique(typedEntries, new CedarReefEntry());
      putUnique(typedEntries, new CedarMesaEntry());
      putUnique(typedEntries, new CedarPlateauEntry());
      putUnique(typedEntries, new CedarBasinEntry());
      putUnique(typedEntries, new CedarBrookEntry());
      putUnique(typedEntries, new BirchHarborEntry());
      putUnique(typedEntries, new BirchMeadowEntry());
      putUnique(typedEntries, new BirchSummitEntry());
      putUnique(typedEntries, new BirchCanyonEntry());
      putUnique(typedEntries, new BirchGlacierEntry());
      putUnique(typedEntries, new BirchPrairieEntry());
      putUnique(typedEntries, new BirchLagoonEntry());
      putUnique(typedEntries, new BirchOrchardEntry());
      putUnique(typedEntries, new BirchTundraEntry());
      putUnique(typedEntries, new BirchValleyEntry());
      putUnique(typedEntries, new BirchForestEntry());
      putUnique(typedEntries, new BirchIslandEntry());
      putUnique(typedEntries, new BirchRidgeEntry());
      putUnique(typedEntries, new BirchMarshEntry());
      putUnique(typedEntries, new BirchDuneEntry());
      putUnique(typedEntries, new BirchGroveEntry());
      putUnique(typedEntries, new BirchCoveEntry());
      putUnique(typedEntries, new BirchBluffEntry());
      putUnique(typedEntries, new BirchFjordEntry());
      putUnique(typedEntries, new BirchDeltaEntry());
      putUnique(typedEntries, new BirchSavannaEntry());
      putUnique(typedEntries, new BirchReefEntry());
      putUnique(typedEntries, new BirchMesaEntry());
      putUnique(typedEntries, new BirchPlateauEntry());
      putUnique(typedEntries, new BirchBasinEntry());
      putUnique(typedEntries, new BirchBrookEntry());
      putUnique(typedEntries, new MapleHarborEntry());
      putUnique(typedEntries, new MapleMeadowEntry());
      putUnique(typedEntries, new MapleSummitEntry());
      putUnique(typedEntries, new MapleCanyonEntry());
      putUnique(typedEntries, new MapleGlacierEntry());
      putUnique(typedEntries, new MaplePrairieEntry());
      putUnique(typedEntries, new MapleLagoonEntry());
      putUnique(typedEntries, new MapleOrchardEntry());
      putUnique(typedEntries, new MapleTundraEntry());
      putUnique(typedEntries, new MapleValleyEntry());
      putUnique(typedEntries, new MapleForestEntry());
      putUnique(typedEntries, new MapleIslandEntry());
      putUnique(typedEntries, new MapleRidgeEntry());
      putUnique(typedEntries, new MapleMarshEntry());
      putUnique(typedEntries, new MapleDuneEntry());
      putUnique(typedEntries, new MapleGroveEntry());
      putUnique(typedEntries, new MapleCoveEntry());
      putUnique(typedEntries, new MapleBluffEntry());
      putUnique(typedEntries, new MapleFjordEntry());
      putUnique(typedEntries, new MapleDeltaEntry());
      putUnique(typedEntries, new MapleSavannaEntry());
      putUnique(typedEntries, new MapleReefEntry());
      putUnique(typedEntries, new MapleMesaEntry());
      putUnique(typedEntries, new MaplePlateauEntry());
      putUnique(typedEntries, new MapleBasinEntry());
      putUnique(typedEntries, new MapleBrookEntry());
      putUnique(typedEntries, new WillowHarborEntry());
      putUnique(typedEntries, new WillowMeadowEntry());
      putUnique(typedEntries, new WillowSummitEntry());
      putUnique(typedEntries, new WillowCanyonEntry());
      putUnique(typedEntries, new WillowGlacierEntry());
      putUnique(typedEntries, new WillowPrairieEntry());
      putUnique(typedEntries, new WillowLagoonEntry());
      putUnique(typedEntries, new WillowOrchardEntry());
      putUnique(typedEntries, new WillowTundraEntry());
      putUnique(typedEntries, new WillowValleyEntry());
      putUnique(typedEntries, new WillowForestEntry());
      putUnique(typedEntries, new WillowIslandEntry());
      putUnique(typedEntries, new WillowRidgeEntry());
      putUnique(typedEntries, new WillowMarshEntry());
      putUnique(typedEntries, new WillowDuneEntry());
      putUnique(typedEntries, new WillowGroveEntry());
      putUnique(typedEntries, new WillowCoveEntry());
      putUnique(typedEntries, new WillowBluffEntry());
      putUnique(typedEntries, new WillowFjordEntry());
      putUnique(typedEntries, new WillowDeltaEntry());
      putUnique(typedEntries, new WillowSavannaEntry());
      putUnique(typedEntries, new WillowReefEntry());
      putUnique(typedEntries, new WillowMesaEntry());
      putUnique(typedEntries, new WillowPlateauEntry());
      putUnique(typedEntries, new WillowBasinEntry());
      putUnique(typedEntries, new WillowBrookEntry());
      putUnique(typedEntries, new AspenHarborEntry());
      putUnique(typedEntries, new AspenMeadowEntry());
      putUnique(typedEntries, new AspenSummitEntry());
      putUnique(typedEntries, new AspenCanyonEntry());
      putUnique(typedEntries, new AspenGlacierEntry());
      putUnique(typedEntries, new AspenPrairieEntry());
      putUnique(typedEntries, new AspenLagoonEntry());
      putUnique(typedEntries, new AspenOrchardEntry());
      putUnique(typedEntries, new AspenTundraEntry());
      putUnique(typedEntries, new AspenValleyEntry());
      putUnique(typedEntries, new AspenForestEntry());
      putUnique(typedEntries, new AspenIslandEntry());
      putUnique(typedEntries, new AspenRidgeEntry());
      putUnique(typedEntries, new AspenMarshEntry());
      putUnique(typedEntries, new AspenDuneEntry());
      putUnique(typedEntries, new AspenGroveEntry());
      putUnique(typedEntries, new AspenCoveEntry());
      putUnique(typedEntries, new AspenBluffEntry());
      putUnique(typedEntries, new AspenFjordEntry());
      putUnique(typedEntries, new AspenDeltaEntry());
      putUnique(typedEntries, new AspenSavannaEntry());
      putUnique(typedEntries, new AspenReefEntry());
      putUnique(typedEntries, new AspenMesaEntry());
      putUnique(typedEntries, new AspenPlateauEntry());
      putUnique(typedEntries, new AspenBasinEntry());
      putUnique(typedEntries, new AspenBrookEntry());
      putUnique(typedEntries, new HazelHarborEntry());
      putUnique(typedEntries, new HazelMeadowEntry());
      putUnique(typedEntries, new HazelSummitEntry());
      putUnique(typedEntries, new HazelCanyonEntry());
      putUnique(typedEntries, new HazelGlacierEntry());
      putUnique(typedEntries, new HazelPrairieEntry());
      putUnique(typedEntries, new HazelLagoonEntry());
      putUnique(typedEntries, new HazelOrchardEntry());
      putUnique(typedEntries, new HazelTundraEntry());
      putUnique(typedEntries, new HazelValleyEntry());
      putUnique(typedEntries, new HazelForestEntry());
      putUnique(typedEntries, new HazelIslandEntry());
      putUnique(typedEntries, new HazelRidgeEntry());
      putUnique(typedEntries, new HazelMarshEntry());
      putUnique(typedEntries, new HazelDuneEntry());
      putUnique(typedEntries, new HazelGroveEntry());
      // From here to the end of the method every put targets namedEntries, so find cannot return
      // any of these entries while Context.enabled is true.
      putUnique(namedEntries, new HazelCoveNamedEntry());
      putUnique(namedEntries, new HazelBluffNamedEntry());
      putUnique(namedEntries, new HazelFjordNamedEntry());
      putUnique(namedEntries, new HazelDeltaNamedEntry());
      putUnique(namedEntries, new HazelSavannaNamedEntry());
      putUnique(namedEntries, new HazelReefNamedEntry());
      putUnique(namedEntries, new HazelMesaNamedEntry());
      putUnique(namedEntries, new HazelPlateauNamedEntry());
      putUnique(namedEntries, new HazelBasinNamedEntry());
      putUnique(namedEntries, new HazelBrookNamedEntry());
      putUnique(namedEntries, new WalnutHarborNamedEntry());
      putUnique(namedEntries, new WalnutMeadowNamedEntry());
      putUnique(namedEntries, new WalnutSummitNamedEntry());
      putUnique(namedEntries, new WalnutCanyonNamedEntry());
      putUnique(namedEntries, new WalnutGlacierNamedEntry());
      putUnique(namedEntries, new WalnutPrairieNamedEntry());
      putUnique(namedEntries, new WalnutLagoonNamedEntry());
      putUnique(namedEntries, new WalnutOrchardNamedEntry());
      putUnique(namedEntries, new WalnutTundraNamedEntry());
      putUnique(namedEntries, new WalnutValleyNamedEntry());
      putUnique(namedEntries, new WalnutForestNamedEntry());
      putUnique(namedEntries, new WalnutIslandNamedEntry());
      putUnique(namedEntries, new WalnutRidgeNamedEntry());
      putUnique(namedEntries, new WalnutMarshNamedEntry());
      putUnique(namedEntries, new WalnutDuneNamedEntry());
      putUnique(namedEntries, new WalnutGroveNamedEntry());
      putUnique(namedEntries, new WalnutCoveNamedEntry());
      putUnique(namedEntries, new WalnutBluffNamedEntry());
      putUnique(namedEntries, new WalnutFjordNamedEntry());
      putUnique(namedEntries, new WalnutDeltaNamedEntry());
      putUnique(namedEntries, new WalnutSavannaNamedEntry());
      putUnique(namedEntries, new WalnutReefNamedEntry());
      putUnique(namedEntries, new WalnutMesaNamedEntry());
      putUnique(namedEntries, new WalnutPlateauNamedEntry());
      putUnique(namedEntries, new WalnutBasinNamedEntry());
      putUnique(namedEntries, new WalnutBrookNamedEntry());
      putUnique(namedEntries, new OakHarborNamedEntry());
      putUnique(namedEntries, new OakMeadowNamedEntry());
      putUnique(namedEntries, new OakSummitNamedEntry());
      putUnique(namedEntries, new OakCanyonNamedEntry());
      putUnique(namedEntries, new OakGlacierNamedEntry());
      putUnique(namedEntries, new OakPrairieNamedEntry());
      putUnique(namedEntries, new OakLagoonNamedEntry());
      putUnique(namedEntries, new OakOrchardNamedEntry());
      putUnique(namedEntries, new OakTundraNamedEntry());
      putUnique(namedEntries, new OakValleyNamedEntry());
      putUnique(namedEntries, new OakForestNamedEntry());
      putUnique(namedEntries, new OakIslandNamedEntry());
      putUnique(namedEntries, new OakRidgeNamedEntry());
      putUnique(namedEntries, new OakMarshNamedEntry());
      putUnique(namedEntries, new OakDuneNamedEntry());
      putUnique(namedEntries, new OakGroveNamedEntry());
      putUnique(namedEntries, new OakCoveNamedEntry());
      putUnique(namedEntries, new OakBluffNamedEntry());
      putUnique(namedEntries, new OakFjordNamedEntry());
      putUnique(namedEntries, new OakDeltaNamedEntry());
      putUnique(namedEntries, new OakSavannaNamedEntry());
      putUnique(namedEntries, new OakReefNamedEntry());
      putUnique(namedEntries, new OakMesaNamedEntry());
      putUnique(namedEntries, new OakPlateauNamedEntry());
      putUnique(namedEntries, new OakBasinNamedEntry());
      putUnique(namedEntries, new OakBrookNamedEntry());
      putUnique(namedEntries, new PineHarborNamedEntry());
      putUnique(namedEntries, new PineMeadowNamedEntry());
      putUnique(namedEntries, new PineSummitNamedEntry());
   }

   /**
    * Reads the settings table and applies it row by row. The source is the file at SettingsStore's
    * path when one is set, otherwise the default table named by strings[6] ("sources.csv"), read
    * through LineReader. The first row is the header, and each later row names an entry in the
    * name column and supplies values for the other columns. Afterwards, the names seen in the
    * table decide which entries stay active.
    */
   private void loadConfig() {
      // Maps the raw text in each row's name column to that row's fields, and only its keys are
      // used afterwards. A row is recorded before its lookup, so a name that matches no entry
      // still counts as seen.
      Map mapped = new HashMap();
      // Read once here and reused for the active-state decision. Entries are deactivated for
      // missing rows only when the table came from this path, not when the default table was used.
      String path = SettingsStore.current().path();
      try {
         String[] lines;
         if (path != null) {
            lines = SettingsStore.current().readLines(path);
         } else {
            lines = LineReader.readLines(strings[6]);
         }
         // Columns are matched by position, so header[i] names field i of every later row. The
         // header is split with StringUtil.tokenize and a comma delimiter, the same call used for
         // data rows.
         String[] header = StringUtil.tokenize(lines[0], ",");
         // Located once for the whole table, so every row must carry its name at this same
         // position.
         int nameColumn = RecordUtils.indexOfString(header, strings[10]);
         // Starts at 1 to skip the header row.
         for (int row = 1; row < lines.length; row++) {
            String[] fields = StringUtil.tokenize(lines[row], ",");
            // A row that tokenizes to no fields is skipped before it is recorded in mapped. It
            // neither configures an entry nor keeps one active.
            if (fields.length <= 0) {
               continue;
            }
            // When a name appears on two rows, mapped keeps only the later fields array. Both rows
            // are still applied to the entry in turn, so the later row's values win and onPrepare
            // runs twice.
            mapped.put(fields[nameColumn], fields);
            // getInstance returns this registry because instance was set before initialize. This
            // is the same search as find on this object, including the typed-only mode under
            // Context.enabled.
            ZonedItem entry = getInstance().find(fields[nameColumn]);
            if (entry == null) {
               // Unknown names are logged with their text and skipped, and no setter or onPrepare
               // is called for them.
               Log.write(strings[3] + fields[nameColumn]);
               continue;
            }
            // Walks the row's own fields, not the header. A row longer than the header makes
            // header[column] throw ArrayIndexOutOfBoundsException, which is caught below and ends
            // the whole load.
            for (int column = 0; column < fields.length; column++) {
               // The name column only selects the entry and is never passed to a setter.
               if (column == nameColumn) {
                  continue;
               }
               String columnName = header[column];
               // Header names are compared ignoring case, so Offset and OFFSET both select the
               // offset setter. Integer.parseInt must consume the whole field: 12 gives 12, while
               // 1.5, an empty field or one with spaces throws NumberFormatException and stops the
               // load.
               if (columnName.equalsIgnoreCase(strings[11])) {
                  entry.setOffset(Integer.parseInt(fields[column]));
               } else if (columnName.equalsIgnoreCase(strings[7])) {
                  // The integer rule above applies to the count column too; a value outside the
                  // int range also throws NumberFormatException.
                  entry.setCount(Integer.parseInt(fields[column]));
               } else if (columnName.equalsIgnoreCase(strings[1])) {
                  // Kind and time zone are passed as raw field text, and the entry's setters
                  // interpret them.
                  entry.setKindFromName(fields[column]);
               } else if (columnName.equalsIgnoreCase(strings[5])) {
                  entry.setTimeZoneByOffset(fields[column]);
               } else if (columnName.equalsIgnoreCase(strings[9])) {
                  // Key.parse reads the start column with the pattern in strings[0]
                  // ("yyyy-MM-dd"). The resulting year, month and day go to setBaseTime as three
                  // separate values.
                  Key key = Key.parse(fields[column], strings[0]);
                  entry.setBaseTime(key.year, key.month, key.day);
               } else if (columnName.equalsIgnoreCase(strings[8])) {
                  // NumberFormat.parse reads from the start of the field and stops at the first
                  // character it cannot use. So 1.5 gives 1.5 and 1.5x also gives 1.5, while a
                  // field with no leading number throws ParseException and ends the load.
                  entry.setScale(numberFormat.parse(fields[column]).doubleValue());
               } else if (columnName.equalsIgnoreCase(strings[2])) {
                  // The label text is stored as given.
                  entry.setLabel(fields[column]);
               } else {
                  // An unrecognised header is logged with its name, and the row carries on; unlike
                  // a bad value, it does not stop the load.
                  Log.write(strings[4] + columnName + strings[12]);
               }
            }
            // Called once per matched row, after all of its columns were applied. A row that
            // throws partway never reaches this call, and its entry keeps whatever setters already
            // ran.
            entry.onPrepare();
         }
      } catch (Exception e) {
         Log.write(e);
      }

      // Entries are deactivated for missing rows only when the table came from the settings path.
      // If that file lists two names, every other entry in either map without allowsRepeat() is
      // set inactive. If row five throws, the names on rows six onward are also missing, and their
      // entries are deactivated.
      if (path != null) {
         disableUnmapped(this.typedEntries.values().iterator(), mapped);
         disableUnmapped(namedEntries.values().iterator(), mapped);
      }

      // This check is independent of the source, so with Debug.enabled the name-filtered pass runs
      // even for the default table. When both conditions hold, each pass may clear the same
      // entry's flag, which just writes false again.
      if (Debug.enabled) {
         disableUnmappedByName(this.typedEntries.values().iterator(), mapped);
         disableUnmappedByName(namedEntries.values().iterator(), mapped);
      }
   }

   /**
    * Disable config entries that were not found in the file.
    * Entries with allowsRepeat() are exempt.
    */
   private void disableUnmapped(java.util.Iterator iter, Map mapped) {
       // Iterates the live map values. The loop itself only writes the active field and never adds
       // or removes map entries.
       while (iter.hasNext()) {
           // Values must be Context instances; an entry stored through register as a plain
           // ZonedItem throws ClassCastException here.
           Context entry = (Context) iter.next();
           if (entry.allowsRepeat()) {
               continue;
           }
           // The keys in mapped are the raw name-column texts, compared with String equality, so a
           // row named Foo does not keep an entry named foo active.
           if (!mapped.containsKey(entry.getName())) {
               Log.write(strings[16] + entry.getName() + strings[17] + SettingsStore.current().path() + "");
               // Only the active flag is cleared. The entry stays in its map, so find and the
               // iterators still return it.
               entry.active = false;
           }
       }
   }

   /**
    * Like disableUnmapped, but also exempts names ending with strings[20].
    */
   private void disableUnmappedByName(java.util.Iterator iter, Map mapped) {
       // Same walk as disableUnmapped, with one more exemption.
       while (iter.hasNext()) {
           Context entry = (Context) iter.next();
           if (entry.allowsRepeat()) {
               continue;
           }
           // The checks run in order: allowsRepeat(), then presence in mapped, then the name
           // suffix. Only an entry that passes none of them is deactivated.
           if (mapped.containsKey(entry.getName())) {
               continue;
           }
           if (!entry.getName().endsWith(strings[20])) {
               Log.write(strings[19] + entry.getName() + strings[18]);
               entry.active = false;
           }
       }
   }

   /**
    * Stores entry in map under the name it reports now. While Context.enabled is false, a name
    * already present in that map throws; while it is true, the new entry replaces the old one
    * without notice. With the flag true, two entries both named A leave only the second in the
    * map.
    */
   private static void putUnique(Map map, ZonedItem entry) {
      Map target = map;
      String name = entry.getName();
      boolean enabled = Context.enabled;
      if (!enabled) {
         if (target.containsKey(name)) {
            // RuntimeException is unchecked, so it travels out through registerBuiltins and
            // initialize to the caller of getInstance. The message carries the clashing name
            // between strings[14] and strings[13].
            throw new RuntimeException(strings[14] + entry.getName() + strings[13]);
         }

         target = map;
         name = entry.getName();
      }

      // HashMap accepts a null key, so an entry whose getName() returns null is stored under null
      // rather than rejected.
      target.put(name, entry);
   }
}
