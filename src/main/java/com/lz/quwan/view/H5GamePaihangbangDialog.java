/*
 * Builds a ranking dialog entirely in code and fills it from a network response. onCreate sets the
 * content view, makes the window background transparent and sizes the window to the pixel width
 * and height given at construction, then starts the request. A response with status 0 and an items
 * array becomes one row per item, in order. Every other outcome replaces the loading text in
 * mTextTips with an empty or failure message. The game id is read when onCreate runs, so
 * setGidDirection has to come before the dialog is first shown.
 */
package com.lz.quwan.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.activity.H5GamesWebView;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * H5游戏排行榜弹窗：打开时向游戏服务器取该游戏的排行（action=getRanking），
 * 返回 {status:0, items:[{nickname, headurl, score}]}，按顺序显示名次、头像、昵称、分数
 */
public class H5GamePaihangbangDialog extends Dialog {
    /**
     * The activity is the Context for every view and for the HTTP and image loaders.
     */
    private H5GamesWebView mActivity;
    /**
     * Window width and height in pixels, applied in onCreate.
     */
    private int mIntWidth;
    private int mIntHeight;
    /**
     * Read once in getRankingData; a null or empty id is sent as an empty string.
     */
    private String mStringGid;

    private LinearLayout mLinearList;
    /**
     * The loading, empty and failure messages all share this view, which is hidden once rows are
     * shown.
     */
    private TextView mTextTips;

    public H5GamePaihangbangDialog(H5GamesWebView activity, int width, int height) {
        super(activity, R.style.AlertDialog);
        this.mActivity = activity;
        this.mIntWidth = width;
        this.mIntHeight = height;
    }

    /**
     * Stores the gid used by the request that onCreate starts; call this before the first show.
     */
    public void setGidDirection(String gid, String direction) {
        this.mStringGid = gid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        Window window = getWindow();
        if (window != null) {
            // The transparent window lets the rounded corners of the white root background show,
            // with nothing drawn behind them.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(mIntWidth, mIntHeight);
        }
        getRankingData();
    }

    private View createContentView() {
        LinearLayout linearRoot = new LinearLayout(mActivity);
        linearRoot.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // A 10dp corner radius, converted to pixels.
        background.setCornerRadius(ScreenUtils.dp2px(mActivity, 10));
        linearRoot.setBackground(background);

        RelativeLayout relativeTitle = new RelativeLayout(mActivity);
        TextView textTitle = new TextView(mActivity);
        textTitle.setText("排行榜");
        textTitle.setTextColor(Color.parseColor("#181818"));
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        textTitle.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is centered across the full bar while the close button is aligned right, so
        // the title stays centered whatever the button's width.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeTitle.addView(textTitle, titleParams);
        TextView textClose = new TextView(mActivity);
        textClose.setText("关闭");
        textClose.setTextColor(Color.parseColor("#999999"));
        textClose.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        int closePadding = ScreenUtils.dp2px(mActivity, 12);
        // 12dp of padding enlarges the close button's touch area.
        textClose.setPadding(closePadding, closePadding, closePadding, closePadding);
        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeTitle.addView(textClose, closeParams);
        // The title bar is fixed at 48dp.
        linearRoot.addView(relativeTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(mActivity, 48)));

        mTextTips = new TextView(mActivity);
        mTextTips.setText("加载中...");
        mTextTips.setTextColor(Color.parseColor("#999999"));
        mTextTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTextTips.setGravity(Gravity.CENTER);
        // The tips area is 60dp tall and starts with the loading message.
        linearRoot.addView(mTextTips, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(mActivity, 60)));

        ScrollView scrollView = new ScrollView(mActivity);
        mLinearList = new LinearLayout(mActivity);
        mLinearList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mLinearList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the list fill what the title and tips leave, so a long
        // ranking scrolls inside the fixed-size window.
        linearRoot.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return linearRoot;
    }

    /**
     * 获取排行榜
     */
    private void getRankingData() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getRanking");
        // A null or empty gid is sent as an empty string rather than left out.
        params.put("gid", TextUtils.isEmpty(mStringGid) ? "" : mStringGid);
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example//webservice/h5game/h5game.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws when status is missing or not numeric, and the catch below
                    // turns that into the empty message.
                    int status = jsonObject.getInt("status");
                    // Any non-zero status, or status 0 without items, counts as no data.
                    if (status == 0 && jsonObject.has("items")) {
                        setData(jsonObject.getJSONArray("items"));
                    } else {
                        mTextTips.setText("暂无排行数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mTextTips.setText("暂无排行数据");
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure gets its own message, separate from the empty case.
                mTextTips.setText("加载失败，请稍后再试");
            }
        });
    }

    private void setData(JSONArray data) throws Exception {
        // Clears earlier rows so a repeated call does not append duplicates.
        mLinearList.removeAllViews();
        // An empty array keeps mTextTips visible, showing the empty message.
        if (data == null || data.length() == 0) {
            mTextTips.setText("暂无排行数据");
            return;
        }
        mTextTips.setVisibility(View.GONE);
        int padding = ScreenUtils.dp2px(mActivity, 12);
        int headSize = ScreenUtils.dp2px(mActivity, 36);
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            LinearLayout linearItem = new LinearLayout(mActivity);
            linearItem.setOrientation(LinearLayout.HORIZONTAL);
            linearItem.setGravity(Gravity.CENTER_VERTICAL);
            // 12dp on the sides, and half of that (6dp) on top and bottom.
            linearItem.setPadding(padding, padding / 2, padding, padding / 2);

            TextView textRank = new TextView(mActivity);
            // The rank is the array position plus one, so the server's order is the ranking. The
            // first three (i from 0 to 2) are drawn in orange.
            textRank.setText(String.valueOf(i + 1));
            textRank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textRank.setTextColor(Color.parseColor(i < 3 ? "#ff6400" : "#666666"));
            textRank.setGravity(Gravity.CENTER);
            // A fixed 32dp rank column keeps the avatars aligned whatever the number of digits in
            // the rank.
            linearItem.addView(textRank, new LinearLayout.LayoutParams(ScreenUtils.dp2px(mActivity, 32), ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView imageHead = new ImageView(mActivity);
            LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(headSize, headSize);
            headParams.leftMargin = padding / 2;
            headParams.rightMargin = padding / 2;
            linearItem.addView(imageHead, headParams);
            String headimg = item.optString("headurl");
            // headurl arrives URL-encoded and is decoded before being loaded as a circle. A
            // missing headurl leaves the 36dp slot blank.
            if (!TextUtils.isEmpty(headimg)) {
                GlideUtil.loadCircleBitmap(mActivity, imageHead, URLDecoder.decode(headimg));
            }

            TextView textName = new TextView(mActivity);
            String nickname = item.optString("nickname");
            // The nickname is URL-decoded too. Width 0 with weight 1 gives the name the leftover
            // space, and setSingleLine keeps long names to one line.
            textName.setText(TextUtils.isEmpty(nickname) ? "" : URLDecoder.decode(nickname));
            textName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textName.setTextColor(Color.parseColor("#181818"));
            textName.setSingleLine();
            linearItem.addView(textName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            TextView textScore = new TextView(mActivity);
            // optString returns an empty string when score is missing and turns a number into
            // text.
            textScore.setText(item.optString("score"));
            textScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textScore.setTextColor(Color.parseColor("#ff6400"));
            linearItem.addView(textScore, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mLinearList.addView(linearItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
