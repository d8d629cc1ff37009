/*
 * Lets the user pick a birth date with three pickers whose lists come from today's date: years run
 * from 1950 to the current year, months stop at the current month in the current year, and days
 * stop at today in the current month. onCreate looks up the views before initData fills the lists.
 * A year or month selection rebuilds the lists below it, and each rebuild resets that picker to
 * its first entry. Confirm joins the tracked year, month and day as year-MM-dd with zero padding
 * and passes the text to setBirthday.
 */
package acac.coollang.com.acac.login.dialog;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.utils.LogUtil;
import acac.coollang.com.acac.views.PickerView;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择生日
 */

public class ChooseBirthdayDialog extends AlertDialog implements View.OnClickListener{


    private TextView btn_sure;
    private PickerView year,month,day;
    private Context mContext;
    private ChooseBirthdayDialog.OnClickListener onClickListener;


    /**
     * The values confirm sends; they follow the pickers (the select callbacks, the rebuilds that
     * reset a picker to its first entry, initData and setNewData).
     */
    private int yearInt=2017;
    private int monthInt=1;
    private int dayInt=1;
    /**
     * Today's year, month and day, parsed in initData; the month and day rebuilds compare against
     * them to cap their lists, so they must be set before any rebuild.
     */
    private int nowYear;
    private int nowMonth;
    private int nowDay;
    private String birthdayDate = "1980-1-1";

    public ChooseBirthdayDialog(Context context, ChooseBirthdayDialog.OnClickListener onClicklistener) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        onClickListener = onClicklistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_birthday);
        initView();
        initData();

    }

    /**
     * Rebuilds the month and day lists for year y and month m, then selects the three pickers by
     * index and takes the date as the value confirm sends. m and d are 1-based, so month 3 is
     * index 2; the year list starts at 1950.
     */
    public void setNewData(int y, int m, int d){
      // The rebuilds run before the selections because each resets its picker to index 0 and its
      // value to 1; selecting first would be undone. For example, y = 1960 selects year index 10.
      setMothData(y);
        setDayData(y,m);
        year.setSelected(y - 1950);
        month.setSelected(m -1);
        day.setSelected(d -1);
        yearInt = y; monthInt = m; dayInt = d;

    }
    private void initData() {
        // Today's date is formatted as yyyy-MM-dd and split on "-" to read the three numbers as
        // ints.
        Date date=new Date();
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        String dateStr=format.format(date);
        String[] dateitem=dateStr.split("-");
        nowYear=Integer.parseInt(dateitem[0]);
        nowMonth=Integer.parseInt(dateitem[1]);
        nowDay=Integer.parseInt(dateitem[2]);
        List<String> list=new ArrayList<>();
        for(int i=1950;i<=nowYear;i++){
            list.add(String.valueOf(i));
        }
        year.setData(list);
        year.setSelected(list.size()-1);
        // Matches the last year entry selected just above, so confirming without scrolling sends
        // the current year.
        yearInt=nowYear;
        setMothData(nowYear);
        // setMothData has just reset the month to 1, so the day list is built for the first month
        // of the current year.
        setDayData(nowYear,1);


    }

    //设置月
    private void setMothData(int year){
        // In the current year only months up to nowMonth are offered; if nowMonth is 5 the list is
        // 1 to 5. monthInt is reset to 1 to match the first entry selected below.
        int month=12;
        if(year==nowYear){//今年
            month=nowMonth;
        }
        List<String> list=new ArrayList<>();
        for(int i=1;i<=month;i++){
            list.add(String.valueOf(i));
        }
        this.month.setData(list);
        this.month.setSelected(0);
        monthInt=1;
    }

    //设置天
    private void setDayData(int yearnum,int monthnum){
        int daynum=31;
        switch (monthnum){
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daynum=31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daynum=30;
                break;
            case 2:
                daynum=28;
                // Leap-year rule: 2000 is divisible by 400 and gets 29, 1900 is divisible by 100
                // but not 400 and gets 28, 1996 gets 29.
                if(yearnum%400==0||(yearnum%4==0&&yearnum%100!=0)){
                    daynum=29;
                }
                break;
        }
        List<String> list=new ArrayList<>();
        // For the current year and month the list ends at today, so no future day can be picked.
        if(yearnum==nowYear&&monthnum==nowMonth){
            daynum=nowDay;
        }
        for(int i=1;i<=daynum;i++){
            list.add(String.valueOf(i));
        }
        day.setData(list);
        day.setSelected(0);
        // Kept in step with the first entry selected on the line above.
        dayInt=1;
    }

    private void initView() {
        year= (PickerView) findViewById(R.id.year);
        month= (PickerView) findViewById(R.id.month);
        day= (PickerView) findViewById(R.id.day);
        btn_sure = (TextView) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);

        year.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                yearInt=Integer.parseInt(text);
                LogUtil.d("farley","yearint="+yearInt);
                // setMothData sets monthInt to 1 before setDayData reads it, so a year change
                // always rebuilds the days for month 1.
                setMothData(yearInt);
                setDayData(yearInt,monthInt);
            }
        });

        month.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // "---" entries are skipped, since Integer.parseInt would throw on them.
                if("---".equals(text))
                    return;
                monthInt=Integer.parseInt(text);
                setDayData(yearInt,monthInt);
            }
        });

        day.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if("---".equals(text))
                    return;
                dayInt=Integer.parseInt(text);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                String realMonth="";
                // Values below 10 get a leading zero: month 3 and day 7 become "03" and "07",
                // while 11 stays "11".
                if(monthInt<10){
                    realMonth="0"+monthInt;
                }
                else{
                    realMonth=String.valueOf(monthInt);
                }
                String realDay="";
                if(dayInt<10){
                    realDay="0"+dayInt;
                }
                else{
                    realDay=String.valueOf(dayInt);
                }
                onClickListener.setBirthday(String.valueOf(yearInt)+"-"+realMonth+"-"+realDay);
                dismiss();
                break;
        }
    }

    public interface OnClickListener {
        void setBirthday(String birthday);
    }

}
