package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** The registry of tasks as start-up builds it, with a sources file in the data folder. */
public class RegistryTest {

    @BeforeClass
    public static void sourcesFile() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        File install = new File(home, "install");
        install.mkdirs();
        AppSettings.setProperty(System.getProperty("user.dir"), install.getPath());
        FileWriter out = new FileWriter(new File(install, "providers.txt"));
        out.write("name,offset,timezone,label\nIvoryHarborEntry,3,5,Harbor account\n");
        out.close();
        SettingsStore.current().reload();
    }

    @Test
    public void aRegisteredEntryIsFoundByName() {
        ConfigRegistry registry = ConfigRegistry.getInstance();
        assertTrue(registry.find("IvoryHarborEntry") instanceof IvoryHarborEntry);
        assertTrue(registry.find("CopperDeltaNamedEntry").isNamed());
        assertEquals("GarnetBasinModule", registry.find("GarnetBasinModule").getName());
    }

    @Test
    public void aTaskWhoseNameWasLostIsFoundByItsClassName() {
        ConfigRegistry registry = ConfigRegistry.getInstance();
        // created by a start-up module
        assertTrue(registry.find("TitleImageHandler") instanceof TitleImageHandler);
        // the tasks a registration method makes of one class are numbered, and none stops the ones after it
        assertTrue(registry.find("RequestTask#2") instanceof RequestTask);
        assertTrue(registry.find("ExtraRequestTask") instanceof ExtraRequestTask);
    }

    @Test
    public void theSourcesFileSetsOffsetTimeZoneAndLabel() {
        ZonedItem entry = ConfigRegistry.getInstance().find("IvoryHarborEntry");
        assertEquals(3, entry.getOffset());
        assertEquals(5 * 3600000, entry.getTimeZone().getRawOffset());
        assertEquals("Harbor account", entry.getLabel());
        // entries the file does not name are set aside
        assertFalse(((Context) ConfigRegistry.getInstance().find("IvoryMeadowEntry")).active);
    }
}
