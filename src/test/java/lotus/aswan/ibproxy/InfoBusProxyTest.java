/*
 * Drives two proxies as two beans on one page would: a publishes items, renders values into them
 * and announces changes, while b finds, listens to and reads them through the bus they share.
 * Before each test both proxies are built and started afresh, and b's one data listener records
 * every event as "name:flags" in events; after each test both are stopped. Together the tests pin
 * the rules of the scripting surface: which formats a name accepts, how tab-separated text becomes
 * a two-dimensional array, what reads answer for unknown items, and which events and requests
 * reach the listeners.
 */
package lotus.aswan.ibproxy;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.infobus.ArrayAccess;
import javax.infobus.ImmediateAccess;
import javax.infobus.InfoBus;
import javax.infobus.InfoBusDataConsumer;
import javax.infobus.InfoBusDataProducer;
import javax.infobus.InfoBusItemAvailableEvent;
import javax.infobus.InfoBusItemRevokedEvent;
import javax.infobus.InvalidDataException;

import lotus.ibutil.MinimalCollection;
import lotus.ibutil.MinimalIterator;
import lotus.ibutil.VectorDataItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Two proxies on one page, each constructed, init()ed and start()ed as an applet host does.
 */
public class InfoBusProxyTest {
    /**
     * In most tests a plays the publishing bean and b the listening one; both are replaced before
     * every test.
     */
    InfoBusProxy a, b;
    /**
     * Filled by b's data listener; tests clear it just before the step they check, so that events
     * from earlier steps do not count.
     */
    Vector events = new Vector();

    /**
     * Follows the applet host's order of construct, init, start; the tests rely on a started proxy
     * having a bus to work on.
     */
    static InfoBusProxy startProxy() {
        InfoBusProxy proxy = new InfoBusProxy();
        proxy.init();
        proxy.start();
        return proxy;
    }

    @Before
    public void startBoth() throws Exception {
        a = startProxy();
        b = startProxy();
        // A proxy takes only one data listener (see takesOneDataListenerAtATime), so this is b's
        // listener for the whole test.
        b.addProxyDataListener(e -> events.addElement(e.getItemName() + ":" + e.getChangeFlags()));
    }

    @After
    public void stopBoth() {
        // Some tests have already stopped, destroyed or detached a proxy by now, and they expect
        // stopping it again to pass.
        a.stop();
        b.stop();
    }

    @Test
    public void joinsThePolicyBusAndLeavesIt() throws Exception {
        InfoBus bus = a.getInfoBus();
        // Both proxies land on the same default bus by this name, so they share items without any
        // setup.
        assertEquals("UniversalDefaultInfoBus", bus.getName());
        assertSame(bus, b.getInfoBus());
        // Stopping or destroying leaves a proxy with no bus, while setInfoBus attaches one
        // directly; setting null again leaves a detached before stopBoth runs.
        a.stop();
        assertNull(a.getInfoBus());
        b.destroy();
        assertNull(b.getInfoBus());
        a.setInfoBus(bus);
        assertSame(bus, a.getInfoBus());
        a.setInfoBus(null);
    }

    @Test
    public void aDeserializedProxyStartsAndPublishes() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A proxy that was never started is serialized; the copy, once init()ed and start()ed,
        // must still reach b's bus and publish on it.
        new ObjectOutputStream(bytes).writeObject(new InfoBusProxy());
        InfoBusProxy copy = (InfoBusProxy) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        copy.init();
        copy.start();
        copy.publishData("c", 1);
        copy.renderDataAsString("c", "v");
        b.listenToData("c", 1);
        assertEquals("v", b.getDataAsString("c"));
        copy.stop();
    }

    @Test
    public void switchesBusWithItsItems() {
        a.publishData("price", 1);
        a.renderDataAsString("price", "42");
        // setProxyOptions moves the proxy to the named bus along with its published items: b,
        // still on the old bus, gets -1 for price until it moves too, and then reads the value
        // rendered before the move.
        a.setProxyOptions("OtherBus", 0);
        assertEquals("OtherBus", a.getInfoBus().getName());
        assertEquals(-1, b.getItemDataType("price"));
        b.setProxyOptions("OtherBus", 0);
        assertTrue(b.listenToData("price", 1));
        assertEquals("42", b.getDataAsString("price"));
    }

    @Test
    public void publishesScalars() {
        // Each scalar format is published and rendered by a, then read by b, which listens with
        // the plain numbers this test pairs with these constants.
        assertTrue(a.publishData("s", InfoBusProxy.FORMAT_STRING_UCS2));
        assertTrue(a.publishData("d", InfoBusProxy.FORMAT_DOUBLE));
        assertTrue(a.publishData("i", InfoBusProxy.FORMAT_INT32));
        assertTrue(a.publishData("h", InfoBusProxy.FORMAT_HTML_UCS2));
        a.renderDataAsString("s", "abc");
        a.renderDataAsDouble("d", 2.5);
        a.renderDataAsInt("i", 7);
        a.renderDataAsString("h", "<b>x</b>");
        b.listenToData("s", 1);
        b.listenToData("d", 3);
        b.listenToData("i", 4);
        b.listenToData("h", 7);
        assertEquals("abc", b.getDataAsString("s"));
        assertEquals(2.5, b.getDataAsDouble("d"), 0);
        assertEquals(7, b.getDataAsInt("i"));
        assertEquals("<b>x</b>", b.getDataAsString("h"));
        // Unpublishing answers true only the first time; afterwards b finds no such item and reads
        // its type as -1.
        assertTrue(a.stopPublishingData("s"));
        assertFalse(a.stopPublishingData("s"));
        assertEquals(-1, b.getItemDataType("s"));
    }

    @Test
    public void refusesAnotherFormatForANameAndUnpublishedFormats() {
        // Publishing a name again in the format it already has succeeds, but another format for
        // the same name is refused; FORMAT_STRING_PLATFORM is refused outright, and rendering into
        // a name never published answers false.
        assertTrue(a.publishData("p", 1));
        assertTrue(a.publishData("p", 1));
        assertFalse(a.publishData("p", 4));
        assertFalse(a.publishData("q", InfoBusProxy.FORMAT_STRING_PLATFORM));
        assertFalse(a.renderDataAsString("q", "x"));
    }

    @Test
    public void publishesATableRenderedAsText() {
        a.publishData("t", InfoBusProxy.FORMAT_TSV_UCS2);
        // b listens before anything is rendered, so later renders must reach it without a second
        // listenToData.
        b.listenToData("t", 10);
        a.renderDataAsString("t", "1\t2\n3\t4");
        assertEquals("1\t2\n3\t4", b.getDataAsString("t"));
        // A 3x3 text after a 2x2 one replaces the array's shape as well as its cells: newlines
        // split rows and tabs split cells.
        a.renderDataAsString("t", "1\t2\t3\n4\t5\t6\n7\t8\t9");
        assertArrayEquals(new int[] {3, 3}, b.getArrayItemDimensions("t"));
        assertEquals("1\t2\t3\n4\t5\t6\n7\t8\t9", b.getDataAsString("t"));
    }

    @Test
    public void parsesRaggedLinesAndEmptyCells() {
        a.publishData("t", 10);
        b.listenToData("t", 10);
        // Each pair is the text rendered and the text read back. The first line sets the width:
        // shorter lines are padded with empty cells, extra cells are dropped, a trailing newline
        // adds an empty row, empty cells stay, and a non-number such as abc reads back empty.
        String[][] cases = {
            {"1\t2\t3\n4", "1\t2\t3\n4\t\t"},
            {"1\t2\n", "1\t2\n\t"},
            {"1\n2\t3", "1\n2"},
            {"1\t\t3", "1\t\t3"},
            {"1\tabc", "1\t"},
        };
        for (int i = 0; i < cases.length; i++) {
            a.renderDataAsString("t", cases[i][0]);
            assertEquals(cases[i][1], b.getDataAsString("t"));
        }
        // After the last case, cell (0,1) holds what came from abc, which reads as an empty string
        // and counts as empty.
        assertEquals("", b.getArrayItemAsString("t", new int[] {0, 1}));
        assertTrue(b.isArrayItemEmpty("t", new int[] {0, 1}));
    }

    /**
     * Joins the plain values of the cells in iteration order; for the published 3x2 table of 1 to
     * 6 this gives 123456.
     */
    static String values(MinimalIterator cells) {
        StringBuffer sbuf = new StringBuffer();
        while (cells.hasNext())
            sbuf.append(((ImmediateAccess) cells.next()).getValueAsObject());
        return sbuf.toString();
    }

    @Test
    public void otherMembersReadThePublishedArrayAndItsWindows() {
        a.publishData("t", 10);
        a.renderDataAsString("t", "1\t2\n3\t4\n5\t6");
        // A consumer that ignores events, used only to look the item up on the bus directly, as a
        // bus member other than the proxies would.
        InfoBusDataConsumer member = new InfoBusDataConsumer() {
            public void dataItemAvailable(InfoBusItemAvailableEvent event) { }
            public void dataItemRevoked(InfoBusItemRevokedEvent event) { }
        };
        // The item found is an ArrayAccess and also a MinimalCollection, so it can be read both by
        // coordinates and by iteration.
        ArrayAccess array = (ArrayAccess) b.getInfoBus().findDataItem("t", null, member);
        assertArrayEquals(new int[] {3, 2}, array.getDimensions());
        assertEquals("123456", values(((MinimalCollection) array).iterator()));
        // With begin {1,0} and end {3,2} on the 3x2 table, the window covers rows 1 and 2 and both
        // columns: 2x2, holding 3, 4, 5 and 6.
        ArrayAccess window = array.subdivide(new int[] {1, 0}, new int[] {3, 2});
        assertArrayEquals(new int[] {2, 2}, window.getDimensions());
        assertEquals("3456", values(((MinimalCollection) window).iterator()));
        // A window on a published item may not be written: setting a cell must throw one of these
        // two exceptions.
        try {
            window.setItemByCoordinates(new int[] {0, 0}, "x");
            fail();
        } catch (javax.infobus.UnsupportedOperationException | InvalidDataException e) { }
        // Once the item is unpublished, reading through a window taken earlier throws
        // NullPointerException.
        a.stopPublishingData("t");
        try {
            window.getItemByCoordinates(new int[] {0, 0});
            fail();
        } catch (NullPointerException e) { }
    }

    @Test
    public void announcesChanges() {
        a.publishData("p", 1);
        b.listenToData("p", 1);
        events.clear();
        // A single flag reaches b's listener as one event carrying that flag's value, recorded as
        // 32.
        a.notifyPublishedDataChanged("p", ProxyDataEvent.PROXY_COLL_ITEMS_ADDED);
        assertEquals(Arrays.asList("p:32"), events);
        events.clear();
        // Combined flags arrive as one event per flag, lower bit first: 2 and then 64.
        a.notifyPublishedDataChanged("p", ProxyDataEvent.PROXY_DATA_CHANGE
                | ProxyDataEvent.PROXY_COLL_ITEMS_DELETED);
        assertEquals(Arrays.asList("p:2", "p:64"), events);
    }

    @Test
    public void listensAndStopsListening() {
        a.publishData("p", 1);
        a.renderDataAsString("p", "v");
        // listenToData answers false for a name nobody publishes; stopListeningToData answers true
        // once and false after that, and reads then answer null.
        assertTrue(b.listenToData("p", 1));
        assertFalse(b.listenToData("none", 1));
        assertTrue(b.stopListeningToData("p"));
        assertFalse(b.stopListeningToData("p"));
        assertNull(b.getDataAsString("p"));
    }

    @Test
    public void listeningAgainReplacesTheFormerListening() {
        a.publishData("p", 1);
        // Listening twice to one name replaces the first listening instead of adding a second, so
        // one change gives one event and one stop ends all events.
        b.listenToData("p", 1);
        b.listenToData("p", 1);
        events.clear();
        a.notifyPublishedDataChanged("p", ProxyDataEvent.PROXY_DATA_CHANGE);
        assertEquals(Arrays.asList("p:2"), events);
        b.stopListeningToData("p");
        a.notifyPublishedDataChanged("p", ProxyDataEvent.PROXY_DATA_CHANGE);
        assertEquals(1, events.size());
    }

    @Test
    public void readsWhatItListensTo() {
        // Reads convert between formats: the int 7 reads as "7" and as 7.0, an unknown item reads
        // as 0, and listening to the table again with format 5 makes the same cells read back
        // comma-separated instead of tab-separated.
        a.publishData("n", 4);
        a.renderDataAsInt("n", 7);
        a.publishData("t", 10);
        a.renderDataAsString("t", "1\t2.5\t3");
        b.listenToData("n", 4);
        assertEquals("7", b.getDataAsString("n"));
        assertEquals(7.0, b.getDataAsDouble("n"), 0);
        assertEquals(0, b.getDataAsInt("unknown"));
        b.listenToData("t", 10);
        assertEquals("1\t2.5\t3", b.getDataAsString("t"));
        b.listenToData("t", 5);
        assertEquals("1,2.5,3", b.getDataAsString("t"));
    }

    @Test
    public void readsAByteVectorBack() {
        a.publishData("b", 1);
        // Bytes rendered into an item published in format 1 come back as the same bytes.
        a.renderDataAsByteVector("b", new byte[] {1, 2, 3});
        b.listenToData("b", 1);
        assertArrayEquals(new byte[] {1, 2, 3}, b.getDataAsByteVector("b"));
    }

    @Test
    public void readsByteCellsAndHasNoFormatsForOtherTypes() {
        // To the proxy a byte vector is neither text nor a number: its type is DATATYPE_OTHER, it
        // offers no formats, and format 1 is not compatible.
        a.publishData("b", 1);
        a.renderDataAsByteVector("b", new byte[] {1});
        assertEquals(InfoBusProxy.DATATYPE_OTHER, b.getItemDataType("b"));
        assertEquals(0, b.getItemDataFormats("b").length);
        assertFalse(b.isCompatibleDataFormat("b", 1));
        // A second producer answers requests for v with a one-row array whose first cell is a byte
        // array and whose second cell is a string.
        Vector row = new Vector(Arrays.asList(new byte[] {4, 5}, "x"));
        VectorDataItem array = new VectorDataItem(new Vector(Arrays.asList(row)), null);
        InfoBusDataProducer other = e -> {
            if (e.getDataItemName().equals("v")) e.setDataItem(array);
        };
        a.getInfoBus().addDataProducer(other);
        // b keeps the item it received after the producer leaves the bus, so its cells stay
        // readable; the string cell reads as null when asked for bytes.
        b.listenToData("v", 10);
        a.getInfoBus().removeDataProducer(other);
        assertArrayEquals(new byte[] {4, 5}, b.getArrayItemAsByteVector("v", new int[] {0, 0}));
        assertNull(b.getArrayItemAsByteVector("v", new int[] {0, 1}));
    }

    @Test
    public void anItemListenedToBeforeItIsPublishedArrivesAndIsRevoked() {
        // Listening to an absent name answers false but is remembered: when a publishes the name
        // later, b gets PROXY_AVAILABLE and can read the value, and unpublishing brings
        // PROXY_REVOKED.
        assertFalse(b.listenToData("late", 1));
        a.publishData("late", 1);
        a.renderDataAsString("late", "v");
        assertEquals(Arrays.asList("late:" + ProxyDataEvent.PROXY_AVAILABLE), events);
        assertEquals("v", b.getDataAsString("late"));
        events.clear();
        a.stopPublishingData("late");
        assertEquals(Arrays.asList("late:" + ProxyDataEvent.PROXY_REVOKED), events);
    }

    @Test(expected = TooManyListenersException.class)
    public void takesOneDataListenerAtATime() throws Exception {
        // b already holds the listener added in startBoth, so a second one is refused.
        b.addProxyDataListener(e -> { });
    }

    @Test
    public void tellsTheRequestListenerOfAnsweredRequests() throws Exception {
        Vector requests = new Vector();
        // a's request listener hears each request a answers, with the name and the format asked
        // for; the request for none, which a does not publish, is not reported.
        a.addProxyRequestListener(e -> requests.addElement(e.getName() + ":" + e.getType()));
        a.publishData("price", 1);
        a.publishData("t", 10);
        b.listenToData("price", 1);
        b.listenToData("t", 10);
        b.listenToData("none", 1);
        assertEquals(Arrays.asList("price:1", "t:10"), requests);
    }

    @Test
    public void listsDataSources() {
        a.publishData("x", 1);
        a.publishData("y", 1);
        // listDataSources joins the offered names with newlines in no fixed order, hence the
        // comparison as sets.
        assertEquals(new HashSet(Arrays.asList("x", "y")),
                new HashSet(Arrays.asList(b.listDataSources().split("\n"))));
        a.stopPublishingData("x");
        assertEquals("y", b.listDataSources());
        // Once stopped, a has no bus: listenToData may throw NullPointerException, which is
        // tolerated, while listDataSources answers "" and countArrayItemDimensions answers -1.
        a.stop();
        try {
            a.listenToData("y", 1);
        } catch (NullPointerException noBusToLookIn) { }
        assertEquals("", a.listDataSources());
        assertEquals(-1, a.countArrayItemDimensions("y"));
    }

    @Test
    public void tellsTypesAndFormats() {
        a.publishData("i", 4);
        a.renderDataAsInt("i", 7);
        a.publishData("d", 3);
        a.renderDataAsDouble("d", 2.5);
        a.publishData("empty", 1);
        a.publishData("t", 10);
        // Types follow the rendered value: an item with nothing rendered is DATATYPE_NULL, a table
        // item is DATATYPE_ARRAY even with no text yet, and an unknown name is
        // DATATYPE_NOSUCHITEM.
        assertEquals(InfoBusProxy.DATATYPE_INT32, b.getItemDataType("i"));
        assertEquals(InfoBusProxy.DATATYPE_DOUBLE, b.getItemDataType("d"));
        assertEquals(InfoBusProxy.DATATYPE_NULL, b.getItemDataType("empty"));
        assertEquals(InfoBusProxy.DATATYPE_ARRAY, b.getItemDataType("t"));
        assertEquals(InfoBusProxy.DATATYPE_NOSUCHITEM, b.getItemDataType("none"));
        // An int item offers exactly these three formats in this order; a double item accepts its
        // own format but not the int one.
        assertArrayEquals(new int[] {1, 4, 3}, b.getItemDataFormats("i"));
        assertArrayEquals(new int[] {10}, b.getItemDataFormats("t"));
        assertTrue(b.isCompatibleDataFormat("d", 3));
        assertFalse(b.isCompatibleDataFormat("d", 4));
    }

    @Test
    public void readsCellsOfAListenedArray() {
        a.publishData("t", 10);
        a.renderDataAsString("t", "1\t2.5\t3");
        b.listenToData("t", 10);
        // A single line of text still makes a two-dimensional array, 1 row by 3 columns.
        assertEquals(2, b.countArrayItemDimensions("t"));
        assertArrayEquals(new int[] {1, 3}, b.getArrayItemDimensions("t"));
        // Each cell has its own type: 1 is an int and 2.5 a double.
        assertEquals(InfoBusProxy.DATATYPE_INT32, b.getArrayItemDataType("t", new int[] {0, 0}));
        assertEquals(InfoBusProxy.DATATYPE_DOUBLE, b.getArrayItemDataType("t", new int[] {0, 1}));
        assertFalse(b.isArrayItemEmpty("t", new int[] {0, 2}));
        // Coordinates are checked against the dimensions, so column 2 is the last valid column of
        // three.
        assertTrue(b.isArrayCoordinateValid("t", new int[] {0, 2}));
        assertFalse(b.isArrayCoordinateValid("t", new int[] {0, 3}));
        assertEquals("2.5", b.getArrayItemAsString("t", new int[] {0, 1}));
        assertEquals(3, b.getArrayItemAsInt("t", new int[] {0, 2}));
        // Reading the double 2.5 as an int answers 0.
        assertEquals(0, b.getArrayItemAsInt("t", new int[] {0, 1}));
        assertEquals(2.5, b.getArrayItemAsDouble("t", new int[] {0, 1}), 0);
        // An unknown item answers -1 for its dimension count and null for any cell.
        assertEquals(-1, b.countArrayItemDimensions("none"));
        assertNull(b.getArrayItemAsString("none", new int[] {0, 0}));
    }
}
