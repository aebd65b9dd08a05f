/*
 * Renders one item of a serialized RSS feed as a styled HTML card in a WebView. onCreate takes the
 * feed and position from the fragment arguments, and onCreateView reads that item's image, title
 * and description to build the page.
 */
package dans.develop.sindservsbc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;

@SuppressLint("SetJavaScriptEnabled")
public class DetailFragment extends Fragment{
	RSSFeed fFeed;
	private int fPos;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must hold the feed under "feed"; a missing "pos" reads as 0, the first
		// item.
		fFeed = (RSSFeed) getArguments().getSerializable("feed");
		fPos = getArguments().getInt("pos");
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.detail_fragment, container, false);
		WebView desc = (WebView) view.findViewById(R.id.desc);
        ScrollView scroll = (ScrollView)view.findViewById(R.id.sv);
        scroll.setVerticalFadingEdgeEnabled(true);
        WebSettings ws = desc.getSettings();
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setLightTouchEnabled(false);
		ws.setPluginState(WebSettings.PluginState.ON);
		// Color 0 is fully transparent, so the layout behind shows through.
		desc.setBackgroundColor(0);
		desc.setPadding(0, 0, 0, 0);

		String style = "<style type='text/css'>img{width: 100% !important;" +
                "    height: auto !important;}" +
                "strong { color:#387ef5; }" +
                "</style>";
        // The image URL is HTML-encoded into the src attribute; the literal "Nulo" marks an item
        // without an image, and then no img tag is emitted.
        String htmlimage = "<img alt='' width='100%' height='auto' src=\""+TextUtils.htmlEncode(fFeed.getItem(fPos).getImage())+"\"/>";
        if(fFeed.getItem(fPos).getImage().equals("Nulo"))
            htmlimage = "";

        // The title is HTML-encoded, but the description goes in unescaped so its own markup
        // renders.
        String pagecode = "<body style='margin:0;padding:0;'>" +
                "<div   style='padding:1.5rem;" +
                "box-shadow:0 1px 2px #aaa;" +
                "background:white;" +
                "border-radius:3px;" +
                "margin: 0px 10px;" +
                "margin-top: -5px; " +
                "!important" +
                "padding-top: 12px;" +
                "padding-bottom: 0px;" +
                "'>" +
                "<h1 style='" +
                "font-size:1rem;" +
                "font-weight:200;" +
                "white-space: normal;" +
                "text-align: center;" +
                "'><strong>"+TextUtils.htmlEncode(fFeed.getItem(fPos).getTitle())+"</strong></h1>" +
                "<div class='carregacard' >"+fFeed.getItem(fPos).getDescription()+"</div></div></body>";
		// Relative links in the description resolve against this base URL.
		desc.loadDataWithBaseURL("http://www.feedhost.example/", htmlimage+style+pagecode, "text/html", "UTF-8", null);
		return view;
	}

}
