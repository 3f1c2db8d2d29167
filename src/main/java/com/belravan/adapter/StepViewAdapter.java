/*
 * Shows a list of StepModel entries as a chain of steps, one row per entry. Binding a row sets its
 * text and green connectors, then picks the button icon from its position. Every row except the
 * last gets the small green "previous" style and a trailing connector. The last row gets the
 * full-size white "current" style, no trailing connector and an animation, and the first row hides
 * its leading connector. The list is kept by reference, so its size at bind time decides which row
 * is last.
 */
package com.belravan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.belravan.model.StepModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class StepViewAdapter extends RecyclerView.Adapter<StepViewAdapter.MyViewHolder> {

    /**
     * Stored as passed in; getItemCount and the last-row checks read its current size.
     */
    private List<StepModel> stepModelList;
    Context mContext;
    String uid;
    int contentType;
    String contentTypeName;
    Activity activity;


    public StepViewAdapter(List<StepModel> stepModelList, Context mContext) {
        this.stepModelList = stepModelList;
        this.mContext = mContext;
        // The cast requires the Context to be an Activity; any other Context throws
        // ClassCastException here.
        activity = (Activity) mContext;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_step_flow, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final StepModel stepModel = stepModelList.get(position);
        holder.txtStep.setText(stepModel.stepName);
        // Lets a step name longer than the view scroll inside it.
        holder.txtStep.setMovementMethod(new ScrollingMovementMethod());
        holder.stepBefore.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
        holder.stepAfter.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
        // Set appropriate fab image icon according to model names
        setContentFanIconbyPosition(holder.fabStep, holder.txtStep, position, stepModel);
        // Example: with three steps, positions 0 and 1 show stepAfter in the previous style, and
        // position 2 hides it in the current style. With one step, position 0 is both first and
        // last, so both connectors are hidden.
        if (position < stepModelList.size() - 1) {
            holder.stepAfter.setVisibility(View.VISIBLE);
            previousPositionViews(holder.fabStep, holder.txtStep);
        } else {
            holder.stepAfter.setVisibility(View.GONE);
            currentPositionViews(holder.fabStep, holder.txtStep);
        }
        if (position == 0) {
            holder.stepBefore.setVisibility(View.GONE);
        } else {
            holder.stepBefore.setVisibility(View.VISIBLE);
        }
        // Only the last row runs fade_out; setFillAfter keeps the animation's end state on the
        // button once it finishes.
        if (position == stepModelList.size() - 1) {
            animateVisible(holder.fabStep);
        }
    }

    @Override
    public int getItemCount() {
        return stepModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_item_step)
        TextView txtStep;
        @BindView(R.id.fab_step)
        FloatingActionButton fabStep;
        @BindView(R.id.view_step_before)
        View stepBefore;
        @BindView(R.id.view_step_after)
        View stepAfter;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Position 0 takes its icon from stepModel.id ("1", "2" or "4") and keeps the holder's
     * existing drawable for any other id. Positions 1 to 4 each take a fixed icon. Rows at
     * position 5 or later keep whatever icon the recycled holder last showed.
     */
    private void setContentFanIconbyPosition(FloatingActionButton fabStep, TextView txtStep, int position, StepModel stepModel) {
        switch (position) {
            case 0:
                txtStep.setText(stepModel.stepName);
                switch (stepModel.id) {
                    case "1":
                        fabStep.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_video));
                        break;
                    case "4":
                        fabStep.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_revision));
                        break;
                    case "2":
                        fabStep.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_test));
                        break;
                }
                break;
            case 1:
                fabStep.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_english));
                break;
            case 2:
                fabStep.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_chapter));
                break;
            case 3:
                fabStep.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_topic));
                break;
            case 4:
                fabStep.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_hash));
                break;

        }
    }

    /**
     * Full-size button with a white tint and a colorPrimary icon filter, plus bold 14sp white
     * text.
     */
    private void currentPositionViews(FloatingActionButton fabStep, TextView txtStep) {
        fabStep.setColorFilter(mContext.getResources().getColor(R.color.colorPrimary));
        fabStep.setScaleX(1f);
        fabStep.setScaleY(1f);
        fabStep.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.color_white)));
        txtStep.setTextColor(mContext.getResources().getColor(R.color.color_white));
        txtStep.setTypeface(Typeface.DEFAULT_BOLD);
        txtStep.setTextSize(14);
    }

    /**
     * Button scaled to 70% with a green tint and white icon, plus 12sp sans-serif green text. Both
     * style methods set the same properties, so a recycled holder is fully restyled either way.
     */
    private void previousPositionViews(FloatingActionButton fabStep, TextView txtStep) {
        fabStep.setColorFilter(mContext.getResources().getColor(R.color.color_white));
        fabStep.setScaleX(0.7f);
        fabStep.setScaleY(0.7f);
        fabStep.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.color_green)));
        txtStep.setTextColor(mContext.getResources().getColor(R.color.color_green));
        txtStep.setTypeface(Typeface.SANS_SERIF);
        txtStep.setTextSize(12);
    }

    void animateVisible(FloatingActionButton fabStep) {
        Animation un_pressed = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
        un_pressed.setFillAfter(true);
        fabStep.startAnimation(un_pressed);
    }

    void animateSlide(FloatingActionButton fabStep) {
        Animation un_pressed = AnimationUtils.loadAnimation(mContext, R.anim.slide_left);
        un_pressed.setFillAfter(true);
        fabStep.startAnimation(un_pressed);
    }

}
