/*
 * Lets the user choose one of two correction modes, a birth time or a pair of surnames, and
 * reports the mode and its values to the shared CustomParameterListener. Two icon buttons switch
 * the mode through changeState, which swaps their icons and red highlight and shows either the
 * time field or the surname inputs. The time field opens an hour-minute picker, and the surname
 * fields report on every keystroke. Typed and picked values are kept in fields so that a mode
 * switch can resend them together.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.test.view.ChoiceHoursMinuteBy24View;

public class ShowDzTimeBirthSurnamesView extends FrameLayout implements View.OnClickListener {
    /**
     * These are the values sent as the state argument of changeTimeOrSurnames: 1 for the time mode
     * and 2 for the surname mode.
     */
    public static final int watch_state = 1;
    public static final int heart_state = 2;

    private ShowDzParameterView.CustomParameterListener customParameterListener;
    private int current_state = watch_state;

    private ImageView btn_heart;
    private ImageView btn_watch;
    private View lay_surnames;
    private TextView ed_cs_time;
    private EditText ed_surnamesA;
    private EditText ed_surnamesB;

    /**
     * hour and minute start at 0 and seed the picker, so the picker reopens on the last chosen
     * time.
     */
    private int hour, minute, type;
    private String time;
    private String surnameA, surnameB;

    public ShowDzTimeBirthSurnamesView(Context context) {
        this(context, null);
    }

    public ShowDzTimeBirthSurnamesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private View view;

    public ShowDzTimeBirthSurnamesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.show_dz_time_birth_surnames_layout, this, false);
        addView(view);
        btn_heart = view.findViewById(R.id.btn_herat);
        btn_heart.setOnClickListener(this);
        btn_watch = view.findViewById(R.id.btn_watch);
        btn_watch.setOnClickListener(this);
        ed_cs_time = view.findViewById(R.id.ed_cs_time);
        ed_cs_time.setOnClickListener(this);
        lay_surnames = view.findViewById(R.id.lay_surnames);
        ed_surnamesA = view.findViewById(R.id.ed_surnamesA);
        ed_surnamesB = view.findViewById(R.id.ed_surnamesB);
        addTextChanged();
        // Runs before any listener can be set, so the initial watch mode is applied to the views
        // without being reported.
        changeState(current_state);
    }

    private void addTextChanged() {
        ed_surnamesA.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                surnameA = s.toString();
                if (customParameterListener != null) {
                    // Surname updates send an empty time and carry both stored surnames, so the
                    // other surname is null until it has been typed.
                    customParameterListener.changeTimeOrSurnames(current_state, "", surnameA, surnameB);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_surnamesB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                surnameB = s.toString();
                if (customParameterListener != null) {
                    customParameterListener.changeTimeOrSurnames(current_state, "", surnameA, surnameB);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_herat:
                changeState(heart_state);
                break;

            case R.id.btn_watch:
                changeState(watch_state);
                break;
            case R.id.ed_cs_time:
                checkTime();
                break;
        }
    }

    private void checkTime() {
        new ChoiceHoursMinuteBy24View(getContext())
                .setPicker(hour, minute)
                .setOnSelectListener(new ChoiceHoursMinuteBy24View.OnSelectListener() {
                    @Override
                    public void onCitySelect(int hour, int minute) {
                        ShowDzTimeBirthSurnamesView.this.hour = hour;
                        ShowDzTimeBirthSurnamesView.this.minute = minute;

                        switch (type) {
                            case 0:
                                // The hour is not padded but the minute is: 9 and 5 give "9:05",
                                // and 14 and 30 give "14:30".
                                time = String.format("%s:%s", hour + "", formatTime(minute));
                                break;

                            default:
                                time = String.format("%s:%s", hour + "", formatTime(minute));
                                break;
                        }

                        ed_cs_time.setText(time);
                        if (customParameterListener != null) {
                            // Picking a time sends empty surnames, even when typed surnames are
                            // still stored.
                            customParameterListener.changeTimeOrSurnames(current_state, time, "", "");
                        }
                    }
                })
                .show();
    }

    private String formatTime(int time) {
        // Pads single-digit values with one leading zero, so 7 gives "07" and 12 stays "12".
        return time > 9 ? String.valueOf(time) : "0" + time;
    }


    /**
     * Switching mode reports the stored time and both surnames together, and any value never
     * entered arrives as null. Choosing the mode that is already active still resends everything.
     */
    private void changeState(int stateType) {
        current_state = stateType;
        switch (stateType) {
            case watch_state:
                btn_heart.setImageResource(R.mipmap.icon_herat);
                // A transparent background leaves the red one only on the active button.
                btn_heart.setBackgroundColor(Color.TRANSPARENT);
                btn_watch.setImageResource(R.mipmap.icon_pr_watch);
                btn_watch.setBackgroundColor(Color.RED);

                ed_cs_time.setVisibility(VISIBLE);
                lay_surnames.setVisibility(GONE);
                break;

            case heart_state:
                btn_heart.setImageResource(R.mipmap.icon_pr_herat);
                btn_heart.setBackgroundColor(Color.RED);
                btn_watch.setImageResource(R.mipmap.icon_watch);
                btn_watch.setBackgroundColor(Color.TRANSPARENT);

                ed_cs_time.setVisibility(GONE);
                lay_surnames.setVisibility(VISIBLE);
                break;
        }
        if (customParameterListener != null) {
            customParameterListener.changeTimeOrSurnames(current_state, time, surnameA, surnameB);
        }
    }

    /**
     * Only stores the listener. Nothing is sent until the next edit or mode change.
     */
    public void setCustomParameterListener(ShowDzParameterView.CustomParameterListener customParameterListener) {
        this.customParameterListener = customParameterListener;
    }
}
