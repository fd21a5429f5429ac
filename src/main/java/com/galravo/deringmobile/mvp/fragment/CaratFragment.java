/*
 * Shows a carat-size demo: dragging a SeekBar moves a label along the bar, grows and spins a
 * diamond image, and shows the nearest carat size from a fixed list. All of this is computed in
 * the SeekBar change listener from the progress value alone, so no state is kept between moves. A
 * separate play button opens PlayMp4Activity and passes the video name "av_carat" under the key
 * "av_name".
 */
package com.galravo.deringmobile.mvp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.PlayMp4Activity;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;

/**
 * 克拉
 */
public class CaratFragment extends Fragment {
    ImageView imgTry;
    TextView tv;

    /**
     * Twelve carat labels in ascending order, indexed 0 to 11 by the progress fraction computed in
     * onProgressChanged.
     */
    private String[] carat = {"0.3ct", "0.4ct", "0.5ct", "0.6ct", "0.7ct", "0.8ct", "1.0ct",
            "1.5ct", "2.0ct", "3.0ct", "4.0ct", "5.0ct"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carat, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        imgTry = (ImageView) view.findViewById(R.id.imgTry);
        tv = (TextView) view.findViewById(R.id.tv);
        SeekBar mSeekBar = (SeekBar) view.findViewById(R.id.mSeekBar);
        mSeekBar.measure(Util.getWidth(), Util.getHeight());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label's travel width is Util.getWidth() minus 50dp converted to pixels, so
                // the label stops short of the right edge; at progress 50 it is shifted by half of
                // that width.
                double mw = Util.getWidth() - LogUtil.dp2px(50, getActivity());
                double p = i * 1d / 100;
                tv.setTranslationX((float) (mw * p));

                // Scale rises linearly from 0.1 at progress 0 to 0.5 at progress 100, and the
                // rotation covers two full turns over the same range; at progress 50 the scale is
                // 0.3 and the rotation is 360 degrees.
                float f = (float) (0.1f + 0.4 * p);
                imgTry.setScaleY(f);
                imgTry.setScaleX(f);
                imgTry.setRotation((float) (720 * p));

                // Rounds the fraction onto the 12 labels; at progress 50, 11 × 0.5 = 5.5 rounds to
                // 6, which gives "1.0ct", and at progress 100 it gives index 11, "5.0ct".
                int si = Math.round(11f * (float) p);
                LogUtil.LOG_V("=====p=====" + carat[si]);
                tv.setText(carat[si]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        view.findViewById(R.id.tv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), PlayMp4Activity.class).putExtra("av_name", "av_carat"));
            }
        });
    }
}
