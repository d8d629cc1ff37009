/*
 * startWeb packs a page address and two titles into an intent under private keys. onCreate binds
 * the views, sets the titles and loads the page, and the back icon finishes the activity.
 */
package acac.coollang.com.acac.webActivity;

import acac.coollang.com.acac.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows one web page under a Chinese and an English title; the back icon closes it.
 */
public class DataWebActivity extends Activity implements View.OnClickListener {

    /**
     * Extra keys shared by startWeb and onCreate; only this class writes or reads them.
     */
    private static final String URL = "url";
    private static final String TITLE_ZH = "title_zh";
    private static final String TITLE_EN = "title_en";

    private ImageView return_back;
    private TextView title_zh;
    private TextView title_en;
    private WebView webView;

    public static void startWeb(Context context, String url, String titleZh, String titleEn) {
        Intent intent = new Intent(context, DataWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE_ZH, titleZh);
        intent.putExtra(TITLE_EN, titleEn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_web);
        // Must run before the extras are applied, since it assigns the view fields used below.
        initView();
        Intent intent = getIntent();
        // A missing title extra reads as null, which the TextView shows as empty text.
        title_zh.setText(intent.getStringExtra(TITLE_ZH));
        title_en.setText(intent.getStringExtra(TITLE_EN));
        webView.loadUrl(intent.getStringExtra(URL));
    }

    private void initView() {
        return_back = (ImageView) findViewById(R.id.return_back);
        title_zh = (TextView) findViewById(R.id.title_zh);
        title_en = (TextView) findViewById(R.id.title_en);
        webView = (WebView) findViewById(R.id.web_view);
        // Set before any page loads, since onCreate calls loadUrl only after initView.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        return_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                break;
        }
    }
}
