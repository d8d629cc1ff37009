/*
 * Shows the arrows of one group, picked by the index given to newInstance, from the group list in
 * the hosting activity's intent. The arrows fill a horizontal ring list and two line charts, one
 * for blood and one for heart. Picking a point in either chart highlights the same x in the other.
 * Through the blood chart's listener, the pick also highlights the matching ring and scrolls to
 * it. Calls must run in a fixed order: onCreate reads the index, then onCreateView binds views,
 * builds the adapter and last sets up the charts. The chart listeners and data need both the
 * adapter and the arrow list.
 */
package acac.coollang.com.acac.psychosomatic.view;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.psychosomatic.adapter.PSYRingAdapter;
import acac.zalriro.com.acac.targetpage.bean.TargetPageBean;
import acac.coollang.com.acac.utils.ChartInit;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class PsyFragment extends Fragment {

    private static final String POSITION = "position";
    private static final String ARG_PARAM2 = "param2";
    private OnFragmentInteractionListener mListener;
    /**
     * This is the index into the group list. It stays 0 when no arguments were set.
     */
    private int position;
    private List<TargetPageBean.DataBean.GroupDataBean> list = new ArrayList<>();
    private List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> arrowDataBeanList = new ArrayList<>();
    @Bind(R.id.lc_heart_rate)
    LineChart lcHeartRate;
    @Bind(R.id.lc_blood_rate)
    LineChart lcBloodRate;
    @Bind(R.id.lc_rate)
    LineChart lcRate;
    @Bind(R.id.rlv_psy)
    RecyclerView rlvPsy;
    /**
     * These are re-entry flags. The flag for the chart that started a pick is set before it
     * highlights the other chart, so the echoed callback only clears the flag.
     */
    private boolean isBloodChart;
    private boolean isHeartChart;
    private PSYRingAdapter psyRingAdapter;

    public static PsyFragment newInstance(int position) {
        PsyFragment fragment = new PsyFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_psy, container, false);
        // Must run before getIntentData, which uses rlvPsy.
        ButterKnife.bind(this, view);
        getIntentData();
        // Must follow getIntentData, because the chart listener calls psyRingAdapter and the chart
        // data comes from arrowDataBeanList.
        initChart();
        return view;
    }

    private void getIntentData() {
        // Replaces the empty initial list. The intent must carry "group_list", and position must
        // be within that list. Otherwise the next line throws.
        list = (List<TargetPageBean.DataBean.GroupDataBean>) getActivity().getIntent().getSerializableExtra("group_list");
        arrowDataBeanList = list.get(position).arrow_data;
        psyRingAdapter = new PSYRingAdapter(arrowDataBeanList, getActivity());
        // The rings scroll horizontally, in normal order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
        rlvPsy.setLayoutManager(layoutManager);
        rlvPsy.setAdapter(psyRingAdapter);
    }

    private void initChart() {

        // keep the highlights of both charts in sync; the flags stop the two listeners from echoing each other
        lcHeartRate.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Trace of a tap on the heart chart. isBloodChart is false, so isHeartChart
                // becomes true and the blood chart is highlighted. The blood listener then sees
                // isHeartChart, resets it and still updates the ring list.
                if (!isBloodChart) {
                    isHeartChart = true;
                    lcBloodRate.highlightValue(e.getX(), h.getDataSetIndex());
                } else {
                    isBloodChart = false;
                }
            }

            @Override
            public void onNothingSelected() {
                // With no selection, both flags are cleared so the next tap starts a fresh round.
                isHeartChart = false;
                isBloodChart = false;
            }
        });
        lcBloodRate.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (!isHeartChart) {
                    isBloodChart = true;
                    lcHeartRate.highlightValue(e.getX(), h.getDataSetIndex());
                } else {
                    isHeartChart = false;
                }
                // The entry's x is cut to an int and used as the ring index. For example, x 3.0
                // highlights and scrolls to the fourth ring.
                psyRingAdapter.selectPosition((int) e.getX());
                rlvPsy.smoothScrollToPosition((int) e.getX());
            }
            @Override
            public void onNothingSelected() {
                isBloodChart = false;
                isHeartChart = false;
            }
        });
        // Shared setup runs first. The touch, axis and legend settings that follow come after it,
        // so their values are the ones left in place.
        ChartInit.initLineChart(lcBloodRate);
        ChartInit.initLineChart(lcHeartRate);
        lcBloodRate.setTouchEnabled(true);
        lcHeartRate.setTouchEnabled(true);
        lcBloodRate.getAxisRight().setEnabled(false);
        lcHeartRate.getAxisRight().setEnabled(false);
        Legend lb = lcBloodRate.getLegend();
        lb.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        lb.setTextColor(getResources().getColor(R.color.black_ba));
        Legend lh = lcHeartRate.getLegend();
        lh.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        lh.setTextColor(getResources().getColor(R.color.black_ba));


        // Data is set last, after the listeners and styling, from the same arrow list the ring
        // list shows.
        ChartInit.setBloodChartData(lcBloodRate, arrowDataBeanList);
        ChartInit.setHeartChartData(lcHeartRate, arrowDataBeanList);

    }

    /**
     * Does nothing while mListener is null, and onDetach sets it to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The next onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
