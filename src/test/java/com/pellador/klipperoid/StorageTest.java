/*
 * Checks what DBManager and DataManager keep: a Printer row through insert, fetch, update and
 * delete; settings reaching the selected printer's row only in single-printer mode; and the host
 * URL with its validity. DataManager is a singleton, so the tests clear its static field to make
 * the next getDataManager build a fresh instance from what was saved.
 */
package com.pellador.klipperoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pellador.klipperoid.util.DBManager;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.Printer;

import org.junit.Test;

import java.util.Arrays;

/**
 * The saved settings and printers the jobs rest on.
 */
public class StorageTest extends AppHarness {

    @Test
    public void printerRowIsSavedReadUpdatedAndDeleted() {
        DBManager db = DBManager.getInstance(context);
        Printer printer = new Printer(context, "Voron", "http://Host/", "7125", "key");
        printer.setCamFlip(3);
        long id = db.insert_printer(printer);
        Printer read = new Printer(context, db.fetch_aPrinter(id));
        assertEquals("Voron", read.getName());
        // The trailing slash of the given address is dropped and its case kept, and the port
        // follows after a colon.
        assertEquals("http://Host:7125", read.getPrinterAddressUrl());
        assertEquals(3, read.getCamFlip());

        read.setAddress("http://Other");
        read.setHiddenMacroFromList(Arrays.asList("PARK", "LOAD"));
        db.update_printer(read);
        Printer updated = new Printer(context, db.fetch_aPrinter(id));
        // After setAddress and update the address comes back lowercased, unlike the one given to
        // the constructor, and the hidden macros keep their order.
        assertEquals("http://other:7125", updated.getPrinterAddressUrl());
        assertEquals(Arrays.asList("PARK", "LOAD"), updated.getHiddenMacrosList());

        db.delete_printer(id);
        assertEquals(0, db.getPrinterCount());
        // After the delete, no printers remain and the fetch result for the old id has no rows.
        assertEquals(0, db.fetch_aPrinter(id).getCount());
    }

    @Test
    public void settingsReachThePrinterRowOnlyForTheSelectedPrinter() throws Exception {
        DBManager db = DBManager.getInstance(context);
        Printer printer = new Printer(context, "Voron", "http://host", "80", "");
        printer.setId(db.insert_printer(printer));
        DataManager dataManager = DataManager.getDataManager(context);
        dataManager.saveMultipleMode(true);
        dataManager.saveEnableCamera(true);
        // Enabling the camera while no printer is selected does not reach the row.
        assertFalse(new Printer(context, db.fetch_aPrinter(printer.getId())).isCamEnable());

        dataManager.setPrinter(printer);
        // Clearing the singleton makes the next instance load the saved multiple mode and selected
        // printer.
        setStatic(DataManager.class, "dataManager", null);
        DataManager multiple = DataManager.getDataManager(context);
        multiple.saveHostPort("81");
        // In multiple mode the new port stays out of the row, which still holds 80.
        assertEquals("80", new Printer(context, db.fetch_aPrinter(printer.getId())).getPort());

        multiple.saveMultipleMode(false);
        setStatic(DataManager.class, "dataManager", null);
        DataManager single = DataManager.getDataManager(context);
        single.saveHostPort("82");
        single.saveHiddenMacros(Arrays.asList("PARK"));
        Printer row = new Printer(context, db.fetch_aPrinter(printer.getId()));
        // With multiple mode off, the port and the hidden macros are written to the selected
        // printer's row, the list stored as the string PARK.
        assertEquals("82", row.getPort());
        assertEquals("PARK", row.getHiddenMacros());
    }

    @Test
    public void hostUrlAndItsValidity() {
        DataManager dataManager = DataManager.getDataManager(context);
        // With nothing saved, the URL is an empty address plus the default port 80.
        assertEquals(":80", dataManager.getHostUrl());
        dataManager.savePrinterInfo("Voron", "http://host/", "", "");
        // An empty port adds no colon, and the trailing slash is dropped.
        assertEquals("http://host", dataManager.getHostUrl());
        assertTrue(dataManager.isValidHostUrl());
        // A port that is not a number, a negative port and a scheme other than http each make the
        // URL invalid.
        dataManager.saveHostPort("x80");
        assertFalse(dataManager.isValidHostUrl());
        dataManager.saveHostPort("-1");
        assertFalse(dataManager.isValidHostUrl());
        dataManager.savePrinterInfo("Voron", "ftp://host", "21", "");
        assertFalse(dataManager.isValidHostUrl());
    }
}
