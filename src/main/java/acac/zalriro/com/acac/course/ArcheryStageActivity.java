/*
 * Shows archery stage statistics for a date range the user picks. onCreate binds the layout views
 * through ButterKnife. initView then fills the start field with the current month's first day and
 * the end field with today, and routes clicks on both fields and on the back arrow to
 * onClick(View). Tapping a date opens a picker dialog preset from that field's current text, and
 * the dialog's callback writes the chosen string back into the field. Tapping confirm hands both
 * trimmed strings to the presenter, and getStage writes totals into the font text views.
 */
package acac.zalriro.com.acac.course;

import acac.zalriro.com.acac.R;
import acac.coollang.com.acac.comment.bean.ProcessCalendarBean;
import acac.coollang.com.acac.comment.mvpview.IProcessCalendarView;
import acac.zalriro.com.acac.comment.presenter.ProceesCalendarPresenter;
import acac.coollang.com.acac.login.dialog.ChooseBirthdayDialog;
import acac.zalriro.com.acac.utils.TextStyleUtils;
import acac.coollang.com.acac.views.FontTextView;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalriro.blesdk.utils.TimeUtils;

import java.util.List;

public class ArcheryStageActivity extends AppCompatActivity implements View.OnClickListener, IProcessCalendarView {

	@Bind(R.id.return_back)
	ImageView returnBack;
	@Bind(R.id.title_zh)
	TextView titleZh;
	@Bind(R.id.title_en)
	TextView titleEn;
	@Bind(R.id.tv_start_date_zh)
	TextView tvStartDateZh;
	@Bind(R.id.tv_start_date_en)
	TextView tvStartDateEn;
	@Bind(R.id.tv_start_date)
	TextView tvStartDate;
	@Bind(R.id.tv_end_date_zh)
	TextView tvEndDateZh;
	@Bind(R.id.tv_end_date_en)
	TextView tvEndDateEn;
	@Bind(R.id.tv_end_date)
	TextView tvEndDate;
	@Bind(R.id.ftv_num_arrows)
	FontTextView ftvNumArrows;
	@Bind(R.id.ftv_cumulative_time)
	FontTextView ftvCumulativeTime;
	@Bind(R.id.ftv_average_heart_rate)
	FontTextView ftvAverageHeartRate;
	@Bind(R.id.ftv_blood_oxygen)
	FontTextView ftvBloodOxygen;
	@Bind(R.id.ftv_relaxation_degree)
	FontTextView ftvRelaxationDegree;
	@Bind(R.id.ftv_tension)
	FontTextView ftvTension;
	@Bind(R.id.ftv_focus)
	FontTextView ftvFocus;
	@Bind(R.id.ftv_dynamic)
	FontTextView ftvDynamic;
	@Bind(R.id.activity_archery_course)
	LinearLayout activityArcheryCourse;
	@Bind(R.id.ll_confirm)
	LinearLayout llConfirm;
	/**
	 * Looked up by the same ids as tvStartDate and tvEndDate, so they refer to the same views. The
	 * date parsing in onClick and the confirm request both read their text.
	 */
	private TextView tv_start_date,tv_end_date;
	/**
	 * Built during field initialisation with this activity as its view, so it exists before
	 * onCreate runs.
	 */
	private ProceesCalendarPresenter presenter = new ProceesCalendarPresenter(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before ButterKnife.bind, because every binding is required
		// and each lookup searches this layout.
		setContentView(R.layout.activity_archery_course);
		ButterKnife.bind(this);
		// initView uses returnBack, so it has to run after bind has filled that field.
		initView();
	}

	private void initView() {
		tv_start_date = (TextView) findViewById(R.id.tv_start_date);
		tv_end_date = (TextView) findViewById(R.id.tv_end_date);
		tv_start_date.setOnClickListener(this);
		tv_end_date.setOnClickListener(this);
		returnBack.setOnClickListener(this);
		// The text written here is parsed back in onClick, so it has to consist of three
		// dash-separated numbers.
		tv_start_date.setText(TimeUtils.getCurrentMonthFirstDay());
		tv_end_date.setText(TimeUtils.getCurrentDay());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.return_back:
				finish();
				break;
			case R.id.tv_start_date:
				ChooseBirthdayDialog startDialog = new ChooseBirthdayDialog(ArcheryStageActivity.this, new ChooseBirthdayDialog.OnClickListener() {
					@Override
					public void setBirthday(String birthday) {
						tv_start_date.setText(birthday);
					}
				});
				// The dialog is shown first, and its preset is then read from the field's text at
				// click time, so it reflects the last chosen value. The text is split on dashes
				// into three parts parsed as integers. Fewer parts throw
				// ArrayIndexOutOfBoundsException, and a non-numeric part throws
				// NumberFormatException.
				showDialogf(startDialog);
				int year = Integer.parseInt(tv_start_date.getText().toString().split("-")[0]);
				int month = Integer.parseInt(tv_start_date.getText().toString().split("-")[1]);
				int day = Integer.parseInt(tv_start_date.getText().toString().split("-")[2]);
				startDialog.setNewData(year, month, day);
				break;

			case R.id.tv_end_date:
				ChooseBirthdayDialog endDialog = new ChooseBirthdayDialog(ArcheryStageActivity.this, new ChooseBirthdayDialog.OnClickListener() {
					@Override
					public void setBirthday(String birthday) {
						tv_end_date.setText(birthday);
					}
				});
				// Same flow as the start date, but it writes to and reads from the end field.
				showDialogf(endDialog);
				int years = Integer.parseInt(tv_end_date.getText().toString().split("-")[0]);
				int months = Integer.parseInt(tv_end_date.getText().toString().split("-")[1]);
				int days = Integer.parseInt(tv_end_date.getText().toString().split("-")[2]);
				endDialog.setNewData(years,months,days);
				break;
		}
	}

	/**
	 * Shows the dialog, then sets its window width to the display width minus 150 pixels. For
	 * example, a 1080-pixel-wide display gives a 930-pixel-wide dialog. Clearing
	 * FLAG_ALT_FOCUSABLE_IM returns the window's input-method behaviour to its default.
	 */
	private void showDialogf(Dialog dialog) {
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth() - 150; //设置宽度
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	@Override
	public void getMonthData(List<String> calendarlist) {

	}

	@Override
	public void getMonthDetailData(List<ProcessCalendarBean.DataBean.MonthDataBean> mList) {

	}

	/**
	 * Fills four of the statistics views from strings; the other views keep their layout text.
	 * Concatenating with an empty string turns a null argument into the text null instead of
	 * throwing. The blood-oxygen view is set twice, and the later percent-styled text is what
	 * remains.
	 */
	@Override
	public void getStage(String avg_heat_rate, String avg_oxygen, String total_duration, String total_nums) {
		ftvNumArrows.setText(total_nums+"");
		ftvAverageHeartRate.setText(avg_heat_rate+"");
		ftvBloodOxygen.setText(avg_oxygen+"");
		String total_durationStr = total_duration+"h";
		String avg_oxygenStr = avg_oxygen+"%";
		// Passes the unit suffix, the full text and size 18 to TextStyleUtils. For example, a
		// duration of 12 becomes 12h, with h given as the part to style.
		ftvCumulativeTime.setText(TextStyleUtils.setTextSizeStyle("h",total_durationStr,18));
		ftvBloodOxygen.setText(TextStyleUtils.setTextSizeStyle("%",avg_oxygenStr,18));
	}

	/**
	 * Bound by ButterKnife to the confirm layout. It sends the trimmed start and end text to the
	 * presenter without parsing it here.
	 */
	@OnClick(R.id.ll_confirm)
	public void onClick() {
		presenter.getStageData( tv_start_date.getText().toString().trim(),tv_end_date.getText().toString().trim());
	}
}
