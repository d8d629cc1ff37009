/*
 * Shows five fixed profile rows (name, gender, height, weight and birthday) from the single
 * PersonalDataBean given at construction. getView inflates item_personal rows, looks up their
 * three text views once into a ViewHolder stored as the row's tag, and fills them by position.
 * Each row gets a value in content_text plus Chinese and English labels from string resources.
 * Because rows are recycled, each position must overwrite whatever another position left in the
 * view.
 */
package acac.coollang.com.acac.login.adapter;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.login.bean.PersonalDataBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Description    个人信息适配器
 */

public class PersonalAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The getters are read on each getView call, so rows show the bean's values at the time they
     * are drawn.
     */
    private PersonalDataBean mBean;

    public PersonalAdapter(Context context, PersonalDataBean data) {
        this.mContext = context;
        mBean = data;
    }

    @Override
    public int getCount() {
        // Fixed at five to match cases 0 to 4 in getView.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        // The position itself serves as both item and id; no bean data is exposed through them.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View v = convertView;
        ViewHolder holder = null;
        if (v == null) {
            // attachToRoot is false because the list attaches the returned row itself.
            v = LayoutInflater.from(mContext).inflate(R.layout.item_personal, viewGroup, false);
            holder = new ViewHolder();
            holder.content_text = (TextView) v.findViewById(R.id.content_text);
            holder.name_zh = (TextView) v.findViewById(R.id.name_zh);
            holder.name_en = (TextView) v.findViewById(R.id.name_en);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Cleared for every row because only the gender row sets a background; otherwise a
        // recycled gender view would keep its image behind another row's text.
        holder.content_text.setBackgroundDrawable(null);
        switch (position){
            case 0:
                holder.content_text.setText(mBean.getName());
                holder.name_zh.setText(mContext.getString(R.string.personal_name_zh));
                holder.name_en.setText(mContext.getString(R.string.personal_name_en));
                break;
            case 1:
                // The gender row shows only its image, so a recycled view's text is cleared.
                holder.content_text.setText("");
                // Only the value 1 selects the male image; any other value, including 0, shows the
                // other drawable.
                if (mBean.getGender() == 1){
                    holder.content_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.male));
                } else {
                    holder.content_text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.famale));
                }
                holder.name_zh.setText(mContext.getString(R.string.personal_gender_zh));
                holder.name_en.setText(mContext.getString(R.string.personal_gender_en));
                break;
            case 2:
                // The unit suffix is added to the number's string form here.
                holder.content_text.setText(String.valueOf(mBean.getHeight())+ "cm");
                holder.name_zh.setText(mContext.getString(R.string.personal_height_zh));
                holder.name_en.setText(mContext.getString(R.string.personal_height_en));
                break;
            case 3:
                holder.content_text.setText(String.valueOf(mBean.getWeight()) + "kg");
                holder.name_zh.setText(mContext.getString(R.string.personal_weight_zh));
                holder.name_en.setText(mContext.getString(R.string.personal_weight_en));
                break;
            case 4:
                holder.content_text.setText(mBean.getBirthday());
                holder.name_zh.setText(mContext.getString(R.string.personal_birthday_zh));
                holder.name_en.setText(mContext.getString(R.string.personal_birthday_en));
                break;
            default:
                break;
        }
        return v;
    }

    /**
     * Holds the three lookups made once per inflated row, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView content_text;

        TextView name_zh;
        TextView name_en;
    }
}
