/*
 * Shows one image sized from the screen width and closes this activity when the image is tapped.
 */
package com.lz.quwan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lz.quwan.R;
import com.lz.quwan.utils.app.ScreenUtils;

public class StartPermisonPop extends Activity {

    private ImageView mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pop_start_permission);
        mImage = findViewById(R.id.iv_pop_startpermisson);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImage.getLayoutParams();
        // The image spans the screen width less 22 dp, and its height keeps a fixed
        // width-to-height ratio: a 1000 px width gives (int)(1000 / 1.4426229) = 693 px.
        int width = ScreenUtils.getScreenWidth(StartPermisonPop.this) - ScreenUtils.dp2px(StartPermisonPop.this, 22);
        layoutParams.width = width;
        layoutParams.height = (int) (width / 1.4426229f);
        mImage.setLayoutParams(layoutParams);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartPermisonPop.this.finish();

            }
        });
    }


}
