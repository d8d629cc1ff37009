/*
 * Holds shown rows and waiting rows keyed by address. addDevice updates a known address in either
 * list or appends a new row to waiting, and DataSetChanged or setScannFinished moves the waiting
 * rows to the end of the shown list and refreshes. Only appending keeps positions stable, so
 * selectedPosition still names the same row. onStopscan clears everything, including the
 * selection.
 */
package acac.zalriro.com.acac.SeachDevicePop.adapter;

import acac.zalriro.com.acac.R;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The scan list of SearchDevicePopWindow: one row per device address, however often it is
 * sighted. Sightings wait until DataSetChanged() shows them; a repeat only updates its row's
 * signal. The chosen row is highlighted, and its device is looked up by address in the popup's
 * device list.
 */
public class MyArrayAdapter extends BaseAdapter {

    private Activity context;
    private ArrayList<BluetoothDevice> devicelist;
    /**
     * Rows the list shows, in first-sighting order; getCount and getView read only this list.
     */
    private ArrayList<Row> rows = new ArrayList<Row>();
    private ArrayList<Row> waiting = new ArrayList<Row>();
    /**
     * -1 means no row is chosen; the getters below check it against the shown rows.
     */
    private int selectedPosition = -1;

    private static class Row {
        String address;
        int rssi;
        String pid;
    }

    public MyArrayAdapter(Activity context, ArrayList<BluetoothDevice> devicelist) {
        this.context = context;
        this.devicelist = devicelist;
    }

    /**
     * Keeps a sighting; a device already listed or waiting gets the new signal and name.
     */
    public void addDevice(String address, int rssi, String pid) {
        // Looked up in the shown rows first, then in waiting, so an address never gets two rows;
        // updating a shown row changes its data, but the list shows the change only at the next
        // refresh.
        Row row = find(rows, address);
        if (row == null) {
            row = find(waiting, address);
        }
        if (row == null) {
            row = new Row();
            row.address = address;
            waiting.add(row);
        }
        row.rssi = rssi;
        row.pid = pid;
    }

    private Row find(ArrayList<Row> list, String address) {
        for (Row row : list) {
            if (row.address.equals(address)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Shows the waiting sightings.
     */
    public void DataSetChanged() {
        rows.addAll(waiting);
        waiting.clear();
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setPosition(int position) {
        // Refreshes so that getView moves the highlight to the new row.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The device of the chosen row, or null when none is chosen or the popup's list no longer
     * holds it.
     */
    public BluetoothDevice getSelectedDevice() {
        if (selectedPosition < 0 || selectedPosition >= rows.size()) {
            return null;
        }
        String address = rows.get(selectedPosition).address;
        // Rows keep only the address, so the device is looked up in the list passed at
        // construction, as that list stands when this is called.
        for (BluetoothDevice device : devicelist) {
            if (device.getAddress().equals(address)) {
                return device;
            }
        }
        return null;
    }

    public String getSelectPid() {
        if (selectedPosition < 0 || selectedPosition >= rows.size()) {
            return "";
        }
        return rows.get(selectedPosition).pid;
    }

    /**
     * The popup closed: the list empties.
     */
    public void onStopscan() {
        rows.clear();
        waiting.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * The scan period ran out: what was sighted is shown.
     */
    public void setScannFinished() {
        DataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_device, parent, false);
        }
        Row row = rows.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_device_name);
        TextView address = (TextView) convertView.findViewById(R.id.tv_device_address);
        TextView rssi = (TextView) convertView.findViewById(R.id.tv_device_rssi);
        // Null and empty names both show the same placeholder.
        name.setText(row.pid == null || row.pid.isEmpty() ? "--" : row.pid);
        address.setText(row.address);
        rssi.setText(row.rssi + " dBm");
        // Set in both cases because convertView may be a recycled row that was highlighted before.
        convertView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#33FFAA00") : Color.TRANSPARENT);
        return convertView;
    }
}
