/*
 * Shows the about screen. It inflates the layout, binds the two version labels through
 * ButterKnife, wires four tappable views to one click handler and asks the presenter for data.
 * Taps on rate, contact and privacy go to the presenter, while this class supplies the market
 * intent, the toasts and the version string through the IAboutUsView methods. onCreate must run
 * bind before initView, because initView writes to the bound labels.
 */
package acac.zalriro.com.acac.set.view;

import acac.zalriro.com.acac.R;
import acac.coollang.com.acac.set.biz.IAboutUsView;
import acac.coollang.com.acac.set.presenter.AboutUsPresenter;
import acac.coollang.com.acac.utils.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

public class AboutUsActivity extends Activity implements View.OnClickListener,IAboutUsView {

    private ImageView return_back;
    private TextView app_name_zh;
    private TextView app_name_en;
    private RelativeLayout give_score;
    private RelativeLayout contackt_us;
    private RelativeLayout privacy;
    private AboutUsPresenter aboutUsPresenter;
    @Bind(R.id.tv_app_version)
    TextView tvAppVersion;
    @Bind(R.id.tv_app_version_en)
    TextView tvAppVersionEn;

    /**
     * The presenter is created with this view at construction time, so it already exists when
     * onCreate calls setData.
     */
    public AboutUsActivity() {
        aboutUsPresenter = new AboutUsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Fills tvAppVersion and tvAppVersionEn, which initView reads right after this call.
        // Moving the bind later would leave both labels null when they are set.
        ButterKnife.bind(this);
        initView();
        aboutUsPresenter.setData();
    }

    private void initView() {
        return_back = (ImageView) findViewById(R.id.return_back);
        app_name_zh = (TextView) findViewById(R.id.app_name_zh);
        app_name_en = (TextView) findViewById(R.id.app_name_en);
        give_score = (RelativeLayout) findViewById(R.id.give_score);
        contackt_us = (RelativeLayout) findViewById(R.id.contackt_us);
        privacy = (RelativeLayout) findViewById(R.id.privacy);
        // Both labels get the same text: "v " followed by whatever Utils.getVersion returns.
        tvAppVersion.setText("v "+getVersion());
        tvAppVersionEn.setText("v " + getVersion());

        give_score.setOnClickListener(this);
        contackt_us.setOnClickListener(this);
        privacy.setOnClickListener(this);
        return_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the four ids registered in initView reach here, and any other id falls through with
        // no action.
        switch (view.getId()){
            case R.id.return_back:
                finish();
                break;
            case R.id.give_score:
                aboutUsPresenter.giveScore();
                break;
            case R.id.contackt_us:
                aboutUsPresenter.contactus();
                break;
            case R.id.privacy:
                aboutUsPresenter.privacy();
                break;
        }
    }

    @Override
    public void giveScore() {
        // Opens this package's page through the market scheme. If no installed app handles it, the
        // exception is caught and only its stack trace is printed, so the tap shows nothing to the
        // user.
        Uri uri = Uri.parse("market://details?id=acac.zalriro.com.acac");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void contectUs() {
        Toast.makeText(getApplicationContext(),"contect us",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void privacy() {
        Toast.makeText(getApplicationContext(),"privacy",Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getVersion() {
        return Utils.getVersion(this);
    }

    @Override
    public void setMyData() {
    }
}
