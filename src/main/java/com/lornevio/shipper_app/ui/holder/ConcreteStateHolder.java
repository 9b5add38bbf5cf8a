/*
 * List item for one shipment's state: route, business date and cabinet info, plus an expandable
 * timeline of business, loading, boarding, arrival and delivery stages, highlighted up to
 * statusIndex, which is derived from the biz status. createView inflates the layout and starts it
 * collapsed. bindData fills the views for each item and restores expansion from detailContainer's
 * tag, which holds the position this view last expanded, or -1. toggleDetail flips expandButton's
 * Boolean tag and animates the container height to the value from measureDetailHeight. The phone
 * row dials the number chosen in bindData, or shows a toast when there is none.
 */
package com.lornevio.shipper_app.ui.holder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxl.universallibrary.adapter.ViewHolderBase;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.bean.ConcreteStateDto;
import com.lornevio.shipper_app.utils.StringUtils;
import com.lornevio.shipper_app.utils.TelephonyUtils;
import com.lornevio.shipper_app.utils.TimeUtils;
import com.lornevio.shipper_app.utils.UIUtils;

public class ConcreteStateHolder extends ViewHolderBase<ConcreteStateDto.ConcreteGoodsStateDatas> implements View.OnClickListener {

    private TextView departureText;
    private TextView destinationText;
    private TextView businessTimeText;
    private TextView cabinetText;

    private TextView loadingTimeText;
    private TextView boardingTimeText;
    private TextView arrivalTimeText;
    private TextView deliveryTimeText;
    private TextView businessDateText;


    private TextView businessLabel;
    private TextView loadingLabel;
    private TextView boardingLabel;
    private TextView arrivalLabel;
    private TextView deliveryLabel;

    TextView expandButton;

    private TextView phoneText;

    private ImageView businessIcon;
    private ImageView connectorOne;
    private ImageView connectorTwo;
    private ImageView connectorThree;
    private ImageView connectorFour;

    private ImageView dotOne;
    private ImageView dotTwo;
    private ImageView dotThree;
    private ImageView dotFour;

    private ImageView statusIcon;

    /**
     * Stage reached, from 0 (accepted) to 4 (delivered); timeline stage n (1 to 4) is highlighted
     * when statusIndex >= n.
     */
    private int statusIndex;

    private ImageView detailView;
    /**
     * Position of the last bind; toggleDetail stores it in detailContainer's tag when expanding.
     */
    private int position;
    LinearLayout detailContainer;

    /**
     * Number dialed by the phone row; the phone value is used when non-empty, otherwise the mobile
     * value, which may itself be empty.
     */
    private String contactPhone;


    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with no parent; the holder sets the container's layout params itself.
        View view = inflater.inflate(R.layout.view_concrete_state, null);
        departureText = (TextView) view.findViewById(R.id.departure_text);
        destinationText = (TextView) view.findViewById(R.id.destination_text);
        businessTimeText = (TextView) view.findViewById(R.id.business_time_text);
        cabinetText = (TextView) view.findViewById(R.id.cabinet_text);
        expandButton = (TextView) view.findViewById(R.id.expand_button);
        phoneText = (TextView) view.findViewById(R.id.phone_text);

        businessDateText = (TextView) view.findViewById(R.id.business_date_text);
        loadingTimeText = (TextView) view.findViewById(R.id.loading_time_text);
        boardingTimeText = (TextView) view.findViewById(R.id.boarding_time_text);
        arrivalTimeText = (TextView) view.findViewById(R.id.arrival_time_text);
        deliveryTimeText = (TextView) view.findViewById(R.id.delivery_time_text);

        businessLabel = (TextView) view.findViewById(R.id.business_label);
        loadingLabel = (TextView) view.findViewById(R.id.loading_label);
        boardingLabel = (TextView) view.findViewById(R.id.boarding_label);
        arrivalLabel = (TextView) view.findViewById(R.id.arrival_label);
        deliveryLabel = (TextView) view.findViewById(R.id.delivery_label);

        businessIcon = (ImageView) view.findViewById(R.id.business_icon);
        connectorOne = (ImageView) view.findViewById(R.id.connector_one);
        connectorTwo = (ImageView) view.findViewById(R.id.connector_two);
        connectorThree = (ImageView) view.findViewById(R.id.connector_three);
        connectorFour = (ImageView) view.findViewById(R.id.connector_four);

        detailView = (ImageView) view.findViewById(R.id.detail_view);

        dotOne = (ImageView) view.findViewById(R.id.dot_one);
        dotTwo = (ImageView) view.findViewById(R.id.dot_two);
        dotThree = (ImageView) view.findViewById(R.id.dot_three);
        dotFour = (ImageView) view.findViewById(R.id.dot_four);

        statusIcon = (ImageView) view.findViewById(R.id.status_icon);

        detailContainer = (LinearLayout) view.findViewById(R.id.detail_container);

        /*默认将下线隐藏起来,将整个详情页隐藏起来*/
        detailView.setVisibility(View.GONE);
        // Sets the collapsed starting state: zero height, a false expand tag, and -1 in the
        // container tag, meaning no position is expanded. bindData casts the container tag to int
        // and toggleDetail casts the button tag to boolean, so both tags must be set before any
        // bind or click.
        detailContainer.getLayoutParams().height = 0;
        expandButton.setTag(false);
        detailContainer.setTag(-1);

        expandButton.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        return view;
    }

    @Override
    public void bindData(int position, ConcreteStateDto.ConcreteGoodsStateDatas stateData) {

        this.position = position;
        departureText.setText(stateData.getDeparture());

        destinationText.setText(stateData.getDestination());

        // The header date uses dots (yyyy.MM.dd), while the timeline uses yyyy-MM-dd.
        businessTimeText.setText(TimeUtils.format(stateData.getBusinessTime(),"yyyy.MM.dd"));

        cabinetText.setText(stateData.getCabinetInfo());

        //以下是详情数据
        //状态icon  acceptBiz接受订单，startBiz开始运输，onBiz正在运输，endBiz交货运输，deliveryBiz签收订单
        if (!StringUtils.isEmpty(stateData.getBizStatus())){
            // Unknown status strings are shown as accepted, like an empty one, so nothing is left
            // from a previously bound item.
            switch (stateData.getBizStatus()){
                case "acceptBiz":
                default:
                    statusIcon.setImageResource(R.drawable.icon_state_accept);
                    statusIndex = 0;
                    break;
                case "startBiz":
                    statusIcon.setImageResource(R.drawable.icon_state_start);
                    statusIndex = 1;
                    break;
                case "onBiz":
                    statusIcon.setImageResource(R.drawable.icon_state_ing);
                    statusIndex = 2;
                    break;
                case "endBiz":
                    statusIcon.setImageResource(R.drawable.icon_state_end);
                    statusIndex = 3;
                    break;
                case "deliveryBiz":
                    statusIcon.setImageResource(R.drawable.icon_state_deliver);
                    statusIndex = 4;
                    break;
            }
        } else {
            // An empty status shows the accepted icon and the first stage only.
            statusIcon.setImageResource(R.drawable.icon_state_accept);
            statusIndex = 0;
        }

        //时间轴高亮灰暗
        int currentPosition = (int) detailContainer.getTag();
        // Expansion follows the position, not the recycled view: a view expanded at position 3 and
        // rebound to position 7 collapses and resets its expand tag, while a rebind to 3 stays
        // open with a freshly measured height.
        ViewGroup.LayoutParams layoutParams = detailContainer.getLayoutParams();
        if (currentPosition != position){
            layoutParams.height = 0;
            expandButton.setTag(false);

            detailView.setVisibility(View.GONE);
        } else {
            layoutParams.height = measureDetailHeight();

            detailView.setVisibility(View.VISIBLE);
        }
        // Re-applying the params is what makes the height change take effect in layout.
        detailContainer.setLayoutParams(layoutParams);

        // The phone row turns gray only when both mobile and phone are empty.
        if(StringUtils.isEmpty(stateData.getMobile())&&StringUtils.isEmpty(stateData.getPhone())){
            phoneText.setTextColor(UIUtils.getColor(R.color.gry_bc));
        }else{
            phoneText.setTextColor(UIUtils.getColor(R.color.black333));
        }
         // For example, an empty phone and a non-empty mobile give the mobile number; a non-empty
         // phone always wins.
         contactPhone = StringUtils.isEmpty(stateData.getPhone())?stateData.getMobile():stateData.getPhone();


        //装车 如果loadingCompleteTime有值，说明已经是目标了，loadingTime只是个预计
        loadingTimeText.setText(
                statusIndex >= 1 ? stateData.getLoadingComplateTime() != 0 ? TimeUtils.format(stateData.getLoadingComplateTime(),"yyyy-MM-dd") : "" :
                        (stateData.getLoadingTime()!= 0 ? Html.fromHtml("预计<br>"+TimeUtils.format(stateData.getLoadingTime(),"yyyy-MM-dd")) : "")

        );
        // Loading stage: from statusIndex 1 the text holds the formatted loading-complete time,
        // and before that an HTML "预计" line with the planned loading time; a zero timestamp in
        // either case gives empty text. From the same threshold, the time and label turn black333;
        // below it they stay gray.
        loadingTimeText.setTextColor(statusIndex >= 1 ? UIUtils.getColor(R.color.black333) : UIUtils.getColor(R.color.gry_b7));
        loadingLabel.setTextColor(statusIndex >= 1 ? UIUtils.getColor(R.color.black333) : UIUtils.getColor(R.color.gry_b7));

        //随车
        boardingTimeText.setText(
                statusIndex >= 2 ? stateData.getBoardTime() != 0 ? TimeUtils.format(stateData.getBoardTime(),"yyyy-MM-dd") : "" :
                        (stateData.getShipmentTime() != 0 ?  Html.fromHtml("预计<br>"+TimeUtils.format(stateData.getShipmentTime(),"yyyy-MM-dd")) : "")
        );
        // Boarding uses the same pattern with threshold 2: the board time once reached, otherwise
        // the planned shipment time.
        boardingTimeText.setTextColor(statusIndex >= 2 ? UIUtils.getColor(R.color.black333) : UIUtils.getColor(R.color.gry_b7));
        boardingLabel.setTextColor(statusIndex >= 2 ? UIUtils.getColor(R.color.black333) : UIUtils.getColor(R.color.gry_b7));

        //到达
        arrivalTimeText.setText(
                statusIndex >= 3 ? stateData.getShipArriveTime() != 0 ? TimeUtils.format(stateData.getShipArriveTime(),"yyyy-MM-dd") : "" :
                        (stateData.getToShipmentTime() != 0 ?  Html.fromHtml("预计<br>"+TimeUtils.format(stateData.getToShipmentTime(),"yyyy-MM-dd")) : "")
        );
        // Arrival uses threshold 3: the ship arrival time once reached, otherwise the planned
        // to-shipment time. For example, with "onBiz" (index 2), loading and boarding show actual
        // times in black and arrival shows its planned time in gray.
        arrivalTimeText.setTextColor(statusIndex >= 3 ? UIUtils.getColor(R.color.black333) : UIUtils.getColor(R.color.gry_b7));
        arrivalLabel.setTextColor(statusIndex >= 3 ? UIUtils.getColor(R.color.black333) : UIUtils.getColor(R.color.gry_b7));

        //签收
        deliveryTimeText.setText(
                statusIndex >= 4 ? stateData.getDeliveryCompleteTime() != 0 ? TimeUtils.format(stateData.getDeliveryCompleteTime(),"yyyy-MM-dd") : "" : ""
        );
        // Delivery has no planned value, so its text stays empty until index 4 and a non-zero
        // complete time.
        deliveryTimeText.setTextColor(statusIndex >= 4 ? UIUtils.getColor(R.color.black333) : UIUtils.getColor(R.color.gry_b7));
        deliveryLabel.setTextColor(statusIndex >= 4 ? UIUtils.getColor(R.color.black333) : UIUtils.getColor(R.color.gry_b7));

        // A zero business time gives an empty date instead of a formatted epoch.
        businessDateText.setText(stateData.getBusinessTime() != 0 ? TimeUtils.format(stateData.getBusinessTime(),"yyyy-MM-dd") : "");

        // Connector n is drawn pressed when statusIndex >= n, matching the text thresholds above.
        connectorOne.setImageResource(statusIndex >= 1 ? R.drawable.connector_pressed : R.drawable.connector_blur);
        connectorTwo.setImageResource(statusIndex >= 2 ? R.drawable.connector_pressed : R.drawable.connector_blur);
        connectorThree.setImageResource(statusIndex >= 3 ? R.drawable.connector_pressed : R.drawable.connector_blur);
        connectorFour.setImageResource(statusIndex >= 4 ? R.drawable.connector_pressed : R.drawable.connector_blur);


        // Dots use the same thresholds, with color resources set as the image.
        dotOne.setImageResource(statusIndex >= 1 ? R.color.orange : R.color.gry_bc);
        dotTwo.setImageResource(statusIndex >= 2 ? R.color.orange : R.color.gry_bc);
        dotThree.setImageResource(statusIndex >= 3 ? R.color.orange : R.color.gry_bc);
        dotFour.setImageResource(statusIndex >= 4 ? R.color.orange : R.color.gry_bc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.phone_text:
                if(StringUtils.isEmpty(contactPhone)){
                    UIUtils.showToast("物流公司未提供联系电话，请通过其他方式联系！");
                }else{
                    // departureText's context is used as the Context for the call.
                    TelephonyUtils.call(departureText.getContext(), contactPhone);
                }

                break;
            case R.id.expand_button:
                toggleDetail();
                break;
        }
    }

    //自定义动画来展现或隐藏详情
    private void toggleDetail() {
        final ViewGroup.LayoutParams layoutParams = detailContainer.getLayoutParams();
        // Animation starts from the current measured height, so it begins where the container
        // actually is.
        int startHeight = detailContainer.getMeasuredHeight();
        int targetHeight = 0;
        // The Boolean button tag is the expanded state; true means this tap collapses.
        if ((boolean) expandButton.getTag()) {
            // -1 clears the stored position, so a later bind at any position keeps this view
            // collapsed.
            detailContainer.setTag(-1);
            expandButton.setTag(false);

            targetHeight = 0;

            detailView.setVisibility(View.GONE);
        } else {
            // Recording the position lets bindData keep the view open when it is rebound to the
            // same item.
            detailContainer.setTag(position);
            expandButton.setTag(true);

            // measureDetailHeight also sets the height param to WRAP_CONTENT; the animator's first
            // update overwrites it with startHeight.
            targetHeight = measureDetailHeight();

            detailView.setVisibility(View.VISIBLE);
        }
        // The button stays disabled until the animation ends, so a second tap cannot start a
        // competing animator.
        expandButton.setEnabled(false);
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, targetHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the shared params and re-applies them
                // to trigger a new layout.
                int height = (Integer) animation.getAnimatedValue();
                layoutParams.height = height;
                detailContainer.setLayoutParams(layoutParams);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                expandButton.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The whole expand or collapse takes 100 ms.
        animator.setDuration(100L);
        animator.start();
    }

    /**
     * Measures the container's natural height at its current width, with the height capped at 1000
     * px by the AT_MOST spec; taller content is reported as 1000. If the container has not been
     * measured yet, its width is 0, and it is measured with that width.
     */
    private int measureDetailHeight() {
        int width = detailContainer.getMeasuredWidth();

        // Leaves the height param as WRAP_CONTENT; callers overwrite it, as bindData does with the
        // returned value.
        detailContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        detailContainer.measure(widthSpec, heightSpec);
        return detailContainer.getMeasuredHeight();
    }

}
