/*
 * Keeps the user's own radio stations in a private app file, one per line as name, location and
 * URL joined by the literal text "<separator>", and builds the radio screen's table from them.
 * Writes always rebuild the whole file: addNewRadio and deleteExistingData first read the lines
 * through loadStoredData, then the file is reopened in private mode, which empties it, and the
 * kept lines are written back. The first field acts as the key, so saving a name that exists
 * replaces its line, and deleting removes every line with that name. createRadioListForRadioScreen
 * merges stored stations with a built-in list, drops repeats and hands the result to RadioList.
 */
package com.zennomex.streamradio.v2;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Nothing is cached between calls: every read goes back to the file and every write replaces it
 * whole.
 */
public class DataManager {

    /**
     * Opens the private file and is handed to each RadioListElement and to RadioList.
     */
    private Context context;
    private String fileName;

    /**
     * fileName names the private file that every read and write in this class uses.
     */
    public DataManager(Context context, String fileName){
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * Saves a station under radioListName, replacing any stored line with that name; the boolean
     * from addRadio is not passed on, so a failed write goes unreported.
     */
    public void addNewRadio(String radioListName, String location, String URL){
        // loadStoredData gives null when the file can't be opened, as before the first save, and
        // this branch hands that null on to addRadio.
        if(loadStoredData() == null){
            addRadio(radioListName, location, URL, loadStoredData());
        }
        // The file is read again here; the failed call above has created it empty, so on the first
        // save the list comes back empty and this call stores the radio.
        ArrayList<String> oldLines = loadStoredData();
        addRadio(radioListName, location, URL, oldLines);
    }

    /**
     * Rewrites the file as the lines of oldLines whose name differs from radioListName, each
     * ending in a newline, then the new line with no trailing newline. Example: oldLines
     * "A<separator>x<separator>u" and "B<separator>y<separator>v" with name A give
     * "B<separator>y<separator>v\nA<separator>loc<separator>url", so A moves to the end with its
     * new values. Returns true once the bytes are written and false on any exception.
     */
    public boolean addRadio(String radioListName, String location, String URL, ArrayList<String> oldLines){
        // MODE_PRIVATE truncates the file as soon as it is opened, so the old content survives
        // only through oldLines; the file is closed however the block ends.
        try (FileOutputStream fOut = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            String oldText = "";
            for (String line : oldLines) {
                // Only the first field is compared, exactly and case-sensitively; split reads
                // "<separator>" as a regular expression, but it holds no special characters, so it
                // matches as plain text.
                if (!(line.split("<separator>")[0].equals(radioListName))) {
                    oldText += line + "\n";
                }else{
                    System.out.println("Egyezik");
                }
            }
            // getBytes uses the default charset, the same one the InputStreamReader in the load
            // methods uses to read it back.
            fOut.write((oldText + radioListName + "<separator>" + location + "<separator>" + URL).getBytes());
            return true;
        }catch (Exception e){
            // The exception is swallowed; the caller learns of a failure only from the false
            // returned below.
            e.getMessage();
        }
        return false;
    }

    /**
     * Removes every line whose first field equals radioListName. A newline follows each kept line
     * except the file's last, so deleting C from A, B, C gives "A\nB\n" and deleting B gives
     * "A\nC"; readLine ignores a trailing newline, so both read back as plain lines.
     */
    public boolean deleteExistingData(String radioListName){
        // Read before the file is opened for output, since that open empties it. With no file this
        // is null, the loop throws inside the try, false is returned and an empty file is left.
        ArrayList<String> oldLines = loadStoredData();
        try (FileOutputStream fOut = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            String oldText = "";
            for(int i = 0; i < oldLines.size(); i++){
                String [] part =  oldLines.get(i).split("<separator>");
                // The two index tests only decide whether a kept line gets a newline; a matching
                // line fails both branches and is dropped.
                if(!part[0].equals(radioListName) && i < oldLines.size() - 1){
                    oldText += oldLines.get(i) + "\n";
                }else if(!part[0].equals(radioListName) && i == oldLines.size() - 1){
                    oldText += oldLines.get(i);
                }
            }
            fOut.write(oldText.getBytes());
            return true;
        }catch (Exception e){
            e.getMessage();
        }
        return false;
    }

    /**
     * Returns the file's lines in order, an empty list for an empty file, and null when the file
     * can't be opened or read, such as before anything was saved; addNewRadio relies on that null
     * to spot a missing file.
     */
    public ArrayList<String> loadStoredData() {
        ArrayList<String> lineList = new ArrayList<String>();
        String line;
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)));
            while ((line = br.readLine()) != null) {
                lineList.add(line);
            }
            br.close();
            return lineList;
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Appends a RadioListElement to radioList for each stored line with at least three fields and
     * refills userRadios with the first field of every line. radioList is not cleared, so entries
     * add to whatever it already holds; fields past the third are ignored.
     */
    public void loadStoredRadioStations(ArrayList<RadioListElement> radioList, ArrayList<String> userRadios){
        String line;
        // If the file can't be opened the exception comes before clear, so userRadios keeps its
        // old contents and radioList is left unchanged.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)))) {
            userRadios.clear();
            while ((line = br.readLine()) != null) {
                // A line with fewer than three fields keeps its name in userRadios, so it can still
                // be deleted, but gets no row; loading goes on with the next line.
                String [] data = line.split("<separator>");
                System.out.println(line);
                // An empty line splits to a single empty field, so an empty name is recorded and
                // the line gets no row.
                userRadios.add(data[0]);
                if(data.length < 3){
                    continue;
                }
                // Stored stations use the five-argument constructor with true; the built-in ones
                // below use the four-argument one.
                radioList.add(new RadioListElement(context, data[0], data[1], data[2], true));
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Fills UIRadioList with stored stations followed by built-in ones, after dropping repeats,
     * and refreshes userRadios on the way; the two TextViews go to RadioList.addRadioStations.
     */
    public void createRadioListForRadioScreen(TableLayout UIRadioList, ArrayList<String> userRadios, TextView radioListName, TextView radioListLocation){
        ArrayList<RadioListElement> radioArray = new ArrayList<RadioListElement>();
        // Stored stations are read through the DataManager that MainActivity.getDataManager
        // returns, not through this instance, so they come from that instance's file.
        MainActivity.getDataManager().loadStoredRadioStations(radioArray, userRadios);
        // Built-in stations all carry the location "Slide Screen" and follow the stored ones in
        // radioArray.
        radioArray.add(new RadioListElement(context, "Dance Nonstop 24",         "Slide Screen", "http://sv1.ezyradio.net:9010"));
        radioArray.add(new RadioListElement(context, "musik club ",              "Slide Screen", "http://193.34.51.130/club"));
        radioArray.add(new RadioListElement(context, "Dance  DJ soda",          "Slide Screen", "http://www.requestradio.in.th:8008"));
        radioArray.add(new RadioListElement(context, "DJ Remix 24 Hr",          "Slide Screen", "http://173.192.207.51:8062/"));
        radioArray.add(new RadioListElement(context, "dance  House station",    "Slide Screen", "http://sv6.ezyradio.net:9010"));
        radioArray.add(new RadioListElement(context, "dance UK Fast7",          "Slide Screen", "http://uk2.internet-radio.com:30252/"));
        radioArray.add(new RadioListElement(context, "dance UK Techno",         "Slide Screen", "http://uk4.internet-radio.com:10138/"));
        radioArray.add(new RadioListElement(context, "Dance FM99",              "Slide Screen", "http://uk4.internet-radio.com:8400/"));
        radioArray.add(new RadioListElement(context, "House Remix",             "Slide Screen", "http://us1.internet-radio.com:8273/"));
        radioArray.add(new RadioListElement(context, "Hit FM88",                "Slide Screen", "http://uk1.internet-radio.com:15172/"));
        radioArray.add(new RadioListElement(context, "Dance Hot FM",            "Slide Screen", "http://uplink.duplexfx.com:8800/"));
        radioArray.add(new RadioListElement(context, "club fm dance chicago",   "Slide Screen", "http://208.77.21.31:10010"));
        radioArray.add(new RadioListElement(context, "musik charthits",         "Slide Screen", "http://193.34.51.130/charthits"));
        radioArray.add(new RadioListElement(context, "100.5 das hitradio",      "Slide Screen", "http://148.251.131.179:8000"));
        radioArray.add(new RadioListElement(context, "181 fm energy",           "Slide Screen", "http://relay2.181.fm:8044"));
        radioArray.add(new RadioListElement(context, "3mp3 fm radio",           "Slide Screen", "http://195.151.242.137:8300/"));
        radioArray.add(new RadioListElement(context, "absolom dance",           "Slide Screen", "http://listen.radionomy.com/absolom dance"));
        radioArray.add(new RadioListElement(context, "athens party radio",      "Slide Screen", "http://golive.onestreaming.com/athensparty"));
        radioArray.add(new RadioListElement(context, "base fm 107.7",           "Slide Screen", "http://130.216.72.72:8002"));
        radioArray.add(new RadioListElement(context, "bbc radio 1",             "Slide Screen", "http://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio1_mf_p"));
        radioArray.add(new RadioListElement(context, "bbc radio 1 xtra",        "Slide Screen", "http://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio1xtra_mf_q"));
        radioArray.add(new RadioListElement(context, "beirut nights",           "Slide Screen", "http://s2.byblosnights.com:80"));
        radioArray.add(new RadioListElement(context, "chart radio",             "Slide Screen", "http://stream3.laut.fm/chartradio"));
        radioArray.add(new RadioListElement(context, "dance 101.2 fm",          "Slide Screen", "http://st16.fmtuner.ru/"));
        radioArray.add(new RadioListElement(context, "dance radio dsl",         "Slide Screen", "http://tunein01.t4e.dj/dancecharts/dsl/mp3"));
        radioArray.add(new RadioListElement(context, "dance live dsl",          "Slide Screen", "http://vysilani.frekvence1.cz/"));
        radioArray.add(new RadioListElement(context, "dance time fm",           "Slide Screen", "http://listen.dancetime.fm/deejay"));
        radioArray.add(new RadioListElement(context, "dance time jukebox",      "Slide Screen", "http://listen.dancetime.fm/jukebox"));
        radioArray.add(new RadioListElement(context, "dfm 90 2",                "Slide Screen", "http://217.146.71.24:80/dfm.mp3"));
        radioArray.add(new RadioListElement(context, "dfm club dsl",            "Slide Screen", "http://dfm.fmtuner.ru/"));
        radioArray.add(new RadioListElement(context, "dfm fresh dsl",           "Slide Screen", "http://st05.fmtuner.ru/"));
        radioArray.add(new RadioListElement(context, "dfm russian dance dsl",   "Slide Screen", "http://st03.fmtuner.ru/"));
        radioArray.add(new RadioListElement(context, "electro dance ",          "Slide Screen", "http://208.77.21.13:13210"));
        radioArray.add(new RadioListElement(context, "energy 104 2 fm",         "Slide Screen", "http://ic2.101.ru:8000/v1_1"));
        radioArray.add(new RadioListElement(context, "energy adance",           "Slide Screen", "http://adwzg2.tdf cdn.com/7990/nrj_110750.mp3"));
        radioArray.add(new RadioListElement(context, "energy fm dsl",           "Slide Screen", "http://194.106.119.241:8500/energyfm_hi.mp3"));
        radioArray.add(new RadioListElement(context, "eurodance 90",            "Slide Screen", "http://listen.radionomy.com:80/Eurodance 90"));
        radioArray.add(new RadioListElement(context, "musik house on ",         "Slide Screen", "http://193.34.51.130/house"));
        radioArray.add(new RadioListElement(context, "deep house lounge",       "Slide Screen", "http://198.15.94.34:8030/stream"));
        radioArray.add(new RadioListElement(context, "dfm club house",          "Slide Screen", "http://dfm.fmtuner.ru/"));
        radioArray.add(new RadioListElement(context, "electro radio dsl",       "Slide Screen", "http://stream.electroradio.ch:26630"));
        // Several entries from here on repeat earlier names and URLs; those repeats are dropped
        // below, so each station shows once.
        radioArray.add(new RadioListElement(context, "musik club ",             "Slide Screen", "http://193.34.51.130/club"));
        radioArray.add(new RadioListElement(context, "Dance  DJ soda",          "Slide Screen", "http://www.requestradio.in.th:8008"));
        radioArray.add(new RadioListElement(context, "DJ Remix 24 Hr",          "Slide Screen", "http://173.192.207.51:8062/"));
        radioArray.add(new RadioListElement(context, "dance  House station",    "Slide Screen", "http://sv6.ezyradio.net:9010"));
        radioArray.add(new RadioListElement(context, "Dance Hot FM",            "Slide Screen", "http://uplink.duplexfx.com:8800/"));
        radioArray.add(new RadioListElement(context, "hi five radio",           "Slide Screen", "http://85.214.130.123:8000"));
        radioArray.add(new RadioListElement(context, "houselovers dsl",         "Slide Screen", "http://stream1.ml0.t4e.dj:80/houselovers_high.mp3"));
        radioArray.add(new RadioListElement(context, "i love ibiza",            "Slide Screen", "http://85.25.237.199/iloveradio6.mp3"));
        radioArray.add(new RadioListElement(context, "house lovers modem",      "Slide Screen", "http://tunein.mlc.fm/houselovers"));
        radioArray.add(new RadioListElement(context, "Dance Nonstop 24",        "Slide Screen", "http://sv1.ezyradio.net:9010"));
        radioArray.add(new RadioListElement(context, "club fm dance chicago",   "Slide Screen", "http://208.77.21.31:10010"));
        radioArray.add(new RadioListElement(context, "musik charthits",         "Slide Screen", "http://193.34.51.130/charthits"));
        radioArray.add(new RadioListElement(context, "100.5 das hitradio",      "Slide Screen", "http://148.251.131.179:8000"));
        radioArray.add(new RadioListElement(context, "181 fm energy",           "Slide Screen", "http://relay2.181.fm:8044"));
        radioArray.add(new RadioListElement(context, "3mp3 fm radio",           "Slide Screen", "http://195.151.242.137:8300/"));
        radioArray.add(new RadioListElement(context, "absolom dance",           "Slide Screen", "http://listen.radionomy.com/absolom dance"));
        radioArray.add(new RadioListElement(context, "athens party radio",      "Slide Screen", "http://golive.onestreaming.com/athensparty"));
        radioArray.add(new RadioListElement(context, "base fm 107.7",           "Slide Screen", "http://130.216.72.72:8002"));
        radioArray.add(new RadioListElement(context, "bbc radio 1",             "Slide Screen", "http://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio1_mf_p"));
        radioArray.add(new RadioListElement(context, "bbc radio 1 xtra",        "Slide Screen", "http://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio1xtra_mf_q"));
        radioArray.add(new RadioListElement(context, "beirut nights",           "Slide Screen", "http://s2.byblosnights.com:80"));
        radioArray.add(new RadioListElement(context, "chart radio",             "Slide Screen", "http://stream3.laut.fm/chartradio"));
        radioArray.add(new RadioListElement(context, "dance 101.2 fm",          "Slide Screen", "http://st16.fmtuner.ru/"));
        radioArray.add(new RadioListElement(context, "dance radio dsl",         "Slide Screen", "http://tunein01.t4e.dj/dancecharts/dsl/mp3"));
        radioArray.add(new RadioListElement(context, "dance live dsl",          "Slide Screen", "http://vysilani.frekvence1.cz/"));
        radioArray.add(new RadioListElement(context, "dance time fm",           "Slide Screen", "http://listen.dancetime.fm/deejay"));
        radioArray.add(new RadioListElement(context, "dance time jukebox",      "Slide Screen", "http://listen.dancetime.fm/jukebox"));
        radioArray.add(new RadioListElement(context, "dfm 90 2",                "Slide Screen", "http://217.146.71.24:80/dfm.mp3"));
        radioArray.add(new RadioListElement(context, "dfm club dsl",            "Slide Screen", "http://dfm.fmtuner.ru/"));
        radioArray.add(new RadioListElement(context, "dfm fresh dsl",           "Slide Screen", "http://st05.fmtuner.ru/"));
        radioArray.add(new RadioListElement(context, "dfm russian dance dsl",   "Slide Screen", "http://st03.fmtuner.ru/"));
        radioArray.add(new RadioListElement(context, "electro dance ",          "Slide Screen", "http://208.77.21.13:13210"));
        radioArray.add(new RadioListElement(context, "energy 104 2 fm",         "Slide Screen", "http://ic2.101.ru:8000/v1_1"));
        radioArray.add(new RadioListElement(context, "energy adance",           "Slide Screen", "http://adwzg2.tdf cdn.com/7990/nrj_110750.mp3"));
        radioArray.add(new RadioListElement(context, "energy fm dsl",           "Slide Screen", "http://194.106.119.241:8500/energyfm_hi.mp3"));
        radioArray.add(new RadioListElement(context, "eurodance 90",            "Slide Screen", "http://listen.radionomy.com:80/Eurodance 90"));
        // A station counts as a repeat when its name and URL, joined as in the file format, were
        // seen before; HashSet.add returns false for those. The first occurrence stays, so a
        // stored station matching a built-in one keeps the stored entry, and names differing only
        // in case or spacing count as different stations.
        HashSet<String> shown = new HashSet<String>();
        // Removing through the iterator keeps the list order and avoids the
        // ConcurrentModificationException that removing from the list inside a for-each loop would
        // raise.
        Iterator<RadioListElement> radios = radioArray.iterator();
        while (radios.hasNext()) {
            RadioListElement radio = radios.next();
            if (!shown.add(radio.name + "<separator>" + radio.URL)) {
                radios.remove();
            }
        }
        // Empties the table before RadioList gets it, so rows from an earlier call don't stay
        // alongside the new ones.
        UIRadioList.removeAllViews();
        RadioList radioList = new RadioList(context, radioArray, UIRadioList);
        radioList.addRadioStations(radioListName, radioListLocation);
    }
}
