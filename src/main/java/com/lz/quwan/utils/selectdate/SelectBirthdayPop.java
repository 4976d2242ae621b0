/*
 * Shows a full-screen popup, anchored to the bottom, with three wheels for picking a birthday and
 * reports the choice to a caller's Handler. showPopup inflates the layout and, when no popup is
 * live, resets the selection and builds the wheels through getDataPick before binding the buttons.
 * onChanged keeps the selected year, month and day strings in step with the wheels, and rebuilds
 * the day list whenever the year or month moves. Dismissing the popup nulls popWindow, so the next
 * showPopup starts again from the defaults.
 */
package com.lz.quwan.utils.selectdate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.lz.quwan.R;
import com.lz.quwan.utils.selectdate.scarebuy.addressmanager.OnWheelChangedListener;
import com.lz.quwan.utils.selectdate.scarebuy.addressmanager.WheelView;
import com.lz.quwan.utils.selectdate.scarebuy.addressmanager.adapters.DatePickerTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("InflateParams")
public class SelectBirthdayPop implements OnWheelChangedListener {

	/**
	 * Handler message codes: cancel sends REFRESH (0), clear sends CLEAR_IT (2) and confirm sends
	 * what = 1 with the date in a Bundle.
	 */
	public static final int REFRESH = 0;
	public static final int CLEAR_IT = 2;

	View view = null;

	private WheelView year,month,day;
	private List yearArray,monthArray,dayArray;
	/**
	 * These defaults match the wheel start positions: year item 70 is 1920 + 70 = "1990年", and
	 * month and day start at item 0.
	 */
	private String selectedYear = "1990"; // 选择的年,月,日
	private String selectedMonth = "1";
	private String selectedDay = "1";

	private PopupWindow popWindow;
	private Button cancel, ensure, clearit;
	private Activity mActivity;
	
	private int maxTextSize = 14 ;
	private int minTextSize = 14 ;
	public SelectBirthdayPop(Activity act) {
		mActivity = act;
	}

	public void showPopup(View parant, final Handler handler) {

		try {
			LayoutInflater myInflater = (LayoutInflater) parant.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 装载自定义布局文件
			view = myInflater.inflate(R.layout.activity_selectbirthdaypop, null);
	
			// popWindow is only null on first use or after a dismiss, so the selection and wheels
			// are rebuilt only then.
			if(popWindow == null)
			{
				selectedYear = "1990";
				selectedMonth = "1";
				selectedDay = "1";
				getDataPick(view);
				cancel = (Button) view.findViewById(R.id.btn_cancel);
				ensure = (Button) view.findViewById(R.id.btn_confirm);
				clearit =(Button) view.findViewById(R.id.btn_clearIt);
				// Both dimensions are MATCH_PARENT, so a touch outside the picker panel still
				// lands on the root view and reaches its dismiss listener.
				popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
				
				popWindow.setClippingEnabled(false);
			}
			
			popWindow.setFocusable(true);
			popWindow.setBackgroundDrawable(new BitmapDrawable());
			popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// 设置窗口的填充方式,使得键盘弹出时不至于遮挡输入框;
			popWindow.showAtLocation(parant, Gravity.BOTTOM, 0, 0);
			
			popWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					popWindow = null;
				}
			});
	
			// 响应触摸消失事件
			view.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The listener returns false and does not consume the event after dismissing.
					if (popWindow != null) {
						popWindow.dismiss();
					}
					return false;
				}
			});
	
			View layout = view.findViewById(R.id.tabRelativeLayout);
			// Consuming every touch on the panel keeps taps on the wheels from reaching the root
			// listener, which would otherwise close the popup.
			layout.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					return true;
				}
			});

			bindClickEvent(handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindClickEvent(final Handler handler) {

		try {
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.sendEmptyMessage(REFRESH);
					popWindow.dismiss();
				}
			});
	
			ensure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
	
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("year", Integer.parseInt(selectedYear));
					// Subtracting one gives a zero-based month, like Calendar.MONTH: wheel text
					// "03月" becomes selectedMonth "03", parses to 3 and is sent as 2.
					bundle.putInt("month", Integer.parseInt(selectedMonth)-1);
					bundle.putInt("day", Integer.parseInt(selectedDay));
					msg.setData(bundle);
					msg.what = 1;
					handler.sendMessage(msg);
					
					if (popWindow != null) {
						popWindow.dismiss();
						popWindow = null;
					}
				}
			});
			
			clearit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.sendEmptyMessage(CLEAR_IT);
					if (popWindow != null) {
						popWindow.dismiss();
					}
				}
			});
		}
		catch (Exception e) {
			// If any button is not found in the layout, setOnClickListener throws here and the
			// popup is closed.
			if(popWindow != null)
			{
				popWindow.dismiss();
			}
		}
	}
	/**
	 * Must run after view is inflated, because initMonth and initDay read month, day and
	 * view.getContext() from fields.
	 */
	private void getDataPick(View view) {
		try {
			
			Calendar c = Calendar.getInstance();
			int norYear = c.get(Calendar.YEAR);
			int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
			int curDate = c.get(Calendar.DATE);
	
			year = (WheelView) view.findViewById(R.id.id_year); 
			year.setBeishu(2.8);
			if ( yearArray == null )
				yearArray = new ArrayList<String>();
			else
				yearArray.clear();
			// One entry per year from 1920 through the current year inclusive, so index i maps to
			// 1920 + i.
			for(int i = 0; i < norYear - 1920 + 1; i++)
			{
				yearArray.add((1920 + i) + "年");
			}
			year.setViewAdapter(new DatePickerTextAdapter(view.getContext(), yearArray, 70, maxTextSize, minTextSize));
			year.setVisibleItems(5);
			year.addChangingListener(this);
			year.setCurrentItem(70);
			
			month = (WheelView) view.findViewById(R.id.id_month);	
			month.setBeishu(2.8);
			
			month.addChangingListener(this);
			initMonth(12);
			
			day = (WheelView) view.findViewById(R.id.id_day);	
			day.setBeishu(2.8);
			
			day.addChangingListener(this);
			initDay(31);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		try {

			if (wheel == year) {
				if (yearArray != null) {
					// The wheel text carries a "年" suffix, which is stripped so the rest can be
					// parsed as an int.
					selectedYear = String.valueOf(yearArray.get(year.getCurrentItem())).replace("年", "").toString().trim();
				}
				// Wheel indexes are zero-based, so adding one gives the month number that
				// changeDay expects.
				changeDay(Integer.parseInt(selectedYear), month.getCurrentItem() + 1);
				
			} else if (wheel == month) {
				if (monthArray != null) {
					selectedMonth = String.valueOf(monthArray.get(month.getCurrentItem())).replace("月", "").toString().trim();
				}
				// The year is read back from the year wheel rather than from selectedYear.
				changeDay(Integer.parseInt(String.valueOf(yearArray.get(year.getCurrentItem())).replace("年", "").toString().trim()), month.getCurrentItem() + 1);
			}
			else if(wheel == day){
				if (dayArray != null) {
					selectedDay = String.valueOf(dayArray.get(day.getCurrentItem())).replace("日", "").toString().trim();
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void changeDay(int year, int month) {
		int day = 0;
		// Any year divisible by 4 is treated as a leap year here: year 2000 % 4 == 0 gives
		// February 29 days, and 2001 gives 28.
		boolean leapYear = (year % 4 == 0);
		switch (month) {

		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = leapYear ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		// initDay replaces the whole day list and puts the day wheel back on its first item.
		initDay(day);

	}
	
	private void initDay(int arg1) {
		if ( dayArray == null )
			dayArray = new ArrayList<String>();
		else
			dayArray.clear();
		for(int i = 0; i < arg1; i++)
		{
			// Days 1 to 9 get a leading zero: i = 8 gives "09日", and i = 9 gives "10日".
			if (i< 9 )
				dayArray.add("0" + (i + 1) + "日");
			else
				dayArray.add((i + 1) + "日");
		}
		day.setViewAdapter(new DatePickerTextAdapter(view.getContext(), dayArray, 0, maxTextSize, minTextSize));
		day.setVisibleItems(5);
		
		day.setCurrentItem(0);
		
	}
	private void initMonth(int arg1) {
		if ( monthArray == null )
			monthArray = new ArrayList<String>();
		else
			monthArray.clear();
		for(int i = 0;i < arg1; i++)
		{
			// Months are padded the same way: i = 0 gives "01月", and i = 11 gives "12月".
			if ( i < 9)
				monthArray.add("0" + (i + 1) + "月");
			else
				monthArray.add((i + 1) + "月");
		}
		month.setViewAdapter(new DatePickerTextAdapter(view.getContext(), monthArray, 0, maxTextSize, minTextSize));
		month.setVisibleItems(5);
		month.setCurrentItem(0);
		
	}
	

}
