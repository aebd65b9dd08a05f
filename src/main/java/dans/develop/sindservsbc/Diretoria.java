/*
 * Shows the board page by loading a URL from string resources into a transparent, single-column
 * WebView inside a scroll view with fading edges.
 */
package dans.develop.sindservsbc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;

public class Diretoria extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View diretoria = inflater.inflate(R.layout.diretoria_frag, container, false);

        WebView desc = (WebView) diretoria.findViewById(R.id.desc);
        ScrollView scroll = (ScrollView)diretoria.findViewById(R.id.sv);
        scroll.setVerticalFadingEdgeEnabled(true);
        WebSettings ws = desc.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLightTouchEnabled(false);
        ws.setPluginState(WebSettings.PluginState.ON);
        desc.setBackgroundColor(0);
        desc.setPadding(0, 0, 0, 0);
        // The WebView fetches the page itself, so no background task is needed here.
        desc.loadUrl(getResources().getString(R.string.diretoria_link));
        return diretoria;
    }

}
