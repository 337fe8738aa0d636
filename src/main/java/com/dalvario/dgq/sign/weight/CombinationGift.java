/*
 * A compound view that inflates its own layout and shows one gift entry as a day label, an image,
 * a status text and an amount text. Callers create it, then call bind to fill those four children
 * and pick one of two styles. Only in the style chosen with icons set to true does a tap on the
 * image reach the listener given to setClickListener.
 */
package com.dalvario.dgq.sign.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;

/**
 * 签到组合礼包
 */
public class CombinationGift extends RelativeLayout{

    private TextView dayText;
    private ImageView imageView;
    private TextView statusText;
    private TextView moneyText;

    public CombinationGift(Context context) {
        // Every constructor chains down to the three-argument one, so initView runs exactly once
        // per instance.
        this(context,null);
    }

    public CombinationGift(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CombinationGift(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context){
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the children just added to it.
        View view =  LayoutInflater.from(context).inflate(R.layout.combinationgift_layout, this, true);
        dayText = (TextView) view.findViewById(R.id.tv_day);
        imageView = (ImageView) view.findViewById(R.id.iv_img);
        statusText = (TextView) view.findViewById(R.id.tv_status);
        moneyText = (TextView) view.findViewById(R.id.tv_money);
    }

    /**
     * When icons is true, the day label is hidden and the amount gets the first colour; otherwise
     * the label is shown and the amount gets the second colour. All four texts and the image are
     * set in either case, even when hidden.
     */
    public  final void bind(boolean icons, int iconsid, String dayInfo, String doneType, String moneyinfo) {
        if(icons){
            dayText.setVisibility(GONE);
            moneyText.setTextColor(Color.parseColor("#f86254"));
        }else {
            dayText.setVisibility(VISIBLE);
            moneyText.setTextColor(Color.parseColor("#e6e6e6"));
        }
        dayText.setText(dayInfo);
        imageView.setImageResource(iconsid);
        statusText.setText(doneType);
        moneyText.setText(moneyinfo);
        //点击图片时通知监听器
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickListener is read at click time, so a listener set after bind still takes
                // effect; with none set, a click is ignored.
                if(icons && clickListener != null){
                    clickListener.onClick();
                }
            }
        });
    }

    /**
     * Package-private and null until setClickListener is called.
     */
    ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener{
        /**
         * 点击触发
         */
        void onClick();
    };

}
