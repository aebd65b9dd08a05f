/*
 * Loads a list of agreement categories from a JSON endpoint and shows them in this fragment's
 * list, opening a detail screen for the one tapped. onCreateView starts LoadAlbums, which fetches
 * and parses the feed off the UI thread into albumsList. Its onPostExecute then attaches the click
 * handler and a SimpleAdapter over that same list. Each category's nested items travel onward as a
 * JSON string in an Intent extra.
 */
package dans.develop.sindservsbc;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import dans.develop.sindservsbc.helper.AlertDialogManager;
import dans.develop.sindservsbc.helper.ConnectionDetector;
import dans.develop.sindservsbc.helper.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Convenios extends ListFragment {

    // Creating JSON Parser object
    JSONParser jsonParser = new JSONParser();

    /**
     * One map per category, keyed by TAG_ID_C, TAG_NAME_C, TAG_SONGS_COUNT and TAG_CONVENIOS; the
     * click handler relies on row positions matching indexes here.
     */
    ArrayList<HashMap<String, String>> albumsList;

    // albums JSONArray
    JSONArray albums = null;

    // JSON Node names
    private static final String TAG_CONVENIOS = "convenios";
    private static final String TAG_ID_C = "id";
    /**
     * Not a key in the JSON; it names the derived item count stored in each map and bound to the
     * row's count view.
     */
    private static final String TAG_SONGS_COUNT = "songs_count";
    private static final String TAG_NAME_C = "nome";
    private static final String TAG_URL_CONV = "url";
    AlertDialogManager alert = new AlertDialogManager();

    // Connection detector
    ConnectionDetector cd;
    ListView lv;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convenios = inflater.inflate(R.layout.convenio_frag, container, false);

        // Connection detector class
        cd = new ConnectionDetector(getActivity().getApplicationContext());
        albumsList = new ArrayList<HashMap<String, String>>();

        // The task needs lv only in onPostExecute, which runs on the UI thread after this method
        // returns, so assigning lv below is early enough.
        new LoadAlbums().execute();
        lv=(ListView)convenios.findViewById(android.R.id.list);
        return convenios;
    }

    /**
     * Background Async Task to Load all Albums by making HTTP Request
     * */
    class LoadAlbums extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {

            }
        }


        /**
         * getting Albums JSON
         * */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // getting JSON string from URL
            String json = jsonParser.makeHttpRequest(getResources().getString(R.string.convenio_link),
                    "GET", params);

            // The response is first parsed as HTML so entities such as &amp; become their
            // characters before the JSON parser sees the text; any markup is dropped too.
            json= Html.fromHtml(json).toString();

            Log.d("Albums JSON: ", "> " + json);

            try {
                JSONObject jsonObj = new JSONObject(json);

                // Getting JSON Array
                albums = jsonObj.getJSONArray(TAG_CONVENIOS);
                if(albums != null){
                    // looping through All albums
                    for (int i = 0; i < albums.length(); i++) {
                        // For an entry like {"id":"7","nome":"X","convenios":[a,b,c]} this yields
                        // id "7", name "X" and a count of "3".
                        JSONObject c = albums.getJSONObject(i);

                        // Storing each json item values in variable
                        String id = c.getString(TAG_ID_C);
                        String name = c.getString(TAG_NAME_C);
                        // Every entry must carry its own nested array under the same key as the
                        // outer list; a missing id, name or array throws JSONException, which ends
                        // the loop but keeps the entries already added.
                        JSONArray items = c.getJSONArray(TAG_CONVENIOS);
                        Log.d("Convenios: ", "> " + items);

                        // Stored as a string because the map holds only strings; the click handler
                        // parses it back.
                        String songs_count= items.length() + "";


                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_ID_C, id);
                        map.put(TAG_NAME_C, name);
                        map.put(TAG_SONGS_COUNT, songs_count);
                        // Kept as raw JSON text so it can be passed whole as an Intent extra.
                        map.put(TAG_CONVENIOS, items.toString());

                        // adding HashList to ArrayList
                        albumsList.add(map);
                    }
                }else{
                    Log.d("Albums: ", "null");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is unused; onPostExecute reads albumsList instead.
            return null;
        }

        /**
         * After completing background task set up the item click handler and
         * show the data in the list on the UI thread
         * **/
        protected void onPostExecute(String file_url) {
            try {
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Categories with zero items open nothing and show a toast instead.
                        if (Integer.parseInt(albumsList.get(position).get(TAG_SONGS_COUNT)) != 0) {

                            Intent i = new Intent(
                                    getActivity().getApplicationContext(),
                                    TrackListActivity.class);
                            // The id is read from the row's TextView, which the adapter filled
                            // from TAG_ID_C; "1" is then appended, so id "7" is sent as "71".
                            String album_id = ((TextView) view.findViewById(R.id.album_id)).getText().toString();
                            i.putExtra("album_id", album_id + "1");
                            i.putExtra("items",albumsList.get(position).get(TAG_CONVENIOS));
                            i.putExtra("titulo",albumsList.get(position).get(TAG_NAME_C));
                            startActivity(i);
                        }else{
                            Toast.makeText(getActivity(), "Não há itens nessa categoria", Toast.LENGTH_LONG).show();

                        }
                    }
                });
                // updating UI from Background Thread
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        /**
                         * Updating parsed JSON data into ListView
                         * */
                        ListAdapter adapter = new SimpleAdapter(getActivity(),
                                albumsList,
                                R.layout.list_item_albums,
                                new String[]{TAG_ID_C,TAG_NAME_C,
                                        TAG_SONGS_COUNT,},
                                new int[]{R.id.album_id, R.id.album_name,
                                        R.id.songs_count});

                        // updating listview
                        setListAdapter(adapter);


                    }
                });
            } catch (Exception e) {

            }
        }
    }

}
