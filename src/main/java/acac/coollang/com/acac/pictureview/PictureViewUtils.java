/*
 * Full-screen pager for previewing a list of picture paths, with delete. It takes the list and a
 * 1-based start position from the Intent, shows "n/total" in the title, and tracks the shown page
 * in index. Deleting asks for confirmation, removes the shown entry from the same list the adapter
 * holds, and refreshes the pager. Back and the back icon both finish with RESULT_OK and the
 * remaining list under "FILELIST", so the caller sees which pictures are left.
 */
package acac.coollang.com.acac.pictureview;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.utils.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PictureViewUtils extends Activity{
    private TextView title_zh;
    private ImageView back,delete;
    private PhotoView img1,img2,img3,img4;
    /**
     * Start position from the Intent, default 1; it is read only during setup.
     */
    private int page;
    private int index;
    /**
     * Replaced by the Intent's list in onCreate; the adapter then shares that same object, so
     * removals here are what it shows.
     */
    private ArrayList<String> imgList=new ArrayList<>();
    private DeletePageAdapter pagerAdapter;
    private List<View> viewList=new ArrayList<>();

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_view);
        Intent it=getIntent();
        if(it!=null){
            // The caller must send "PICTURELIST"; initView reads its size right away.
            imgList=it.getStringArrayListExtra("PICTURELIST");
            page=it.getIntExtra("POSITION",1);
        }
        // index is 1-based, like page
        index=page;
        initView();
    }

    private void initView() {
        delete= (ImageView) findViewById(R.id.delete);
        back= (ImageView) findViewById(R.id.back);
        title_zh= (TextView) findViewById(R.id.title_zh);
        // For example, POSITION 2 with 5 pictures shows "2/5" and, below, selects pager item 1.
        title_zh.setText(page + "/" + imgList.size());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Pager positions are 0-based; adding 1 keeps the title and index in the 1-based
                // form used at start.
                title_zh.setText(position+1+"/"+imgList.size());
                index=position+1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter =new DeletePageAdapter(imgList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(page-1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it=new Intent();
                // Same result as onBackPressed, so both exits report the current list.
                it.putStringArrayListExtra("FILELIST",imgList);
                setResult(RESULT_OK,it);
                finish();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent it=new Intent();
        it.putStringArrayListExtra("FILELIST",imgList);
        setResult(RESULT_OK,it);
        finish();
    }

    public void showDialog() {
        DeleteDialog dialog = new DeleteDialog(this, new DeleteDialog.OnClickListener() {
            @Override
            public void yes() {//确定
                // index-1 converts back to the list's 0-based slot; for example, title "3/4"
                // removes element 2.
                imgList.remove(index-1);
                if(imgList.size()==0){
                    // Returns the empty list as Back does; the code below still runs after it.
                    onBackPressed();
                }
                // initView has already set pagerAdapter, so once setup has run the else branch is
                // the one taken.
                if(pagerAdapter==null){
                    LogUtil.d("farley","size="+imgList.size());
                    pagerAdapter =new DeletePageAdapter(imgList);
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(0);
                }else{
                    LogUtil.d("farley","size="+imgList.size());
                    // Passes the same list object; notifyDataSetChanged together with
                    // POSITION_NONE in getItemPosition makes the pager rebuild every page.
                    pagerAdapter.notifydAdapter(imgList);
                }
                title_zh.setText(index+"/"+imgList.size());
            }

            @Override
            public void no() {//取消

            }
        });
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog width is the screen width minus 150 pixels, and it is set after show().
        lp.width = display.getWidth() - 150;
        dialog.getWindow().setAttributes(lp);
    }

    class DeletePageAdapter extends PagerAdapter {
        private ArrayList<String> tempList=new ArrayList<>();//把数据暂时保存到全局变量中
        public DeletePageAdapter(ArrayList<String> list) {
            tempList=list;
        }

        public void notifydAdapter(ArrayList<String> list){
            tempList=list;
            notifyDataSetChanged();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return tempList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as stale on each data change, so pages are destroyed
            // and re-created after a delete.
            return POSITION_NONE;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a freshly inflated picture_item; for positions 0 to 3, Glide loads that
            // path into the page's PhotoView, which is kept in img1 to img4.
            View view = View.inflate(PictureViewUtils.this, R.layout.picture_item, null);
            switch (position){
                case 0:
                    img1= (PhotoView) view.findViewById(R.id.photo_view);
                    Glide.with(PictureViewUtils.this).load(tempList.get(position)).into(img1);
                    break;
                case 1:
                    img2= (PhotoView) view.findViewById(R.id.photo_view);
                    Glide.with(PictureViewUtils.this).load(tempList.get(position)).into(img2);
                    break;
                case 2:
                    img3= (PhotoView) view.findViewById(R.id.photo_view);
                    Glide.with(PictureViewUtils.this).load(tempList.get(position)).into(img3);
                    break;
                case 3:
                    img4= (PhotoView) view.findViewById(R.id.photo_view);
                    Glide.with(PictureViewUtils.this).load(tempList.get(position)).into(img4);
                    break;
            }
            // The page view is also the key object, which isViewFromObject compares and
            // destroyItem removes.
            container.addView(view);
            return view;
        }
    }
}
