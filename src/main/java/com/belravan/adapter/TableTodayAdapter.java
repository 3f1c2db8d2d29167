/*
 * Lists scheduled topics (RealmUpcomingScheduleDataModel) as table rows, each dated with the
 * current date and carrying a taught check box. Ticks are recorded in the static
 * checkedSelectedReport map. Each bind restores a row's tick and green background from that map,
 * and the row's listener keeps map and background in step with later ticks. The class also builds
 * a bottom sheet that deletes RealmTableTodayModel records by local_id, with a cancel button that
 * counts down and then closes the sheet.
 */
package com.belravan.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravan.R;
import com.belravan.realm.RealmTableTodayModel;
import com.belravan.realm.RealmUpcomingScheduleDataModel;
import com.belravan.utils.TimestampUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class TableTodayAdapter extends RecyclerView.Adapter<TableTodayAdapter.MyViewHolder> {

  private List<RealmUpcomingScheduleDataModel> tableTodayModelList;
  Context mContext;
  Realm realm;
  String uid;
  /**
   * Keys are row positions and values are topic ids: ticking row 2 for topic "t7" stores 2 ->
   * "t7". Being static, it is shared by every instance of this adapter and keeps its entries after
   * an adapter is gone.
   */
  public static HashMap<Integer, String> checkedSelectedReport = new HashMap<>();
  Activity activity;

  public TableTodayAdapter(List<RealmUpcomingScheduleDataModel> tableTodayModelList, Context mContext, Activity activity) {
    this.tableTodayModelList = tableTodayModelList;
    this.mContext = mContext;
    this.activity = activity;
  }


  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.item_tables, parent, false);
    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {
    final RealmUpcomingScheduleDataModel tableTodayModel = tableTodayModelList.get(position);
    // Serial numbers are one-based: position 0 shows "1".
    holder.txtSno.setText(String.valueOf(position + 1));
    // Every row shows the current date, not a date read from the model.
    holder.txtDate.setText(TimestampUtils.iso8601ToStringDate(TimestampUtils.getISO8601StringForCurrentDate()));
    holder.txtType.setText(getTypeName(tableTodayModel.getType()));
    holder.txtSubject.setText(tableTodayModel.getSubject_name());
    holder.txtChapter.setText(tableTodayModel.getChapter_name());
    holder.txtTopic.setText(tableTodayModel.getTopic_name());
    // A recycled holder keeps its last row's tick and listener: drop the listener, so setting the
    // tick below changes no entry, and show the row unticked unless an entry holds its topic id.
    holder.checkTaught.setOnCheckedChangeListener(null);
    holder.checkTaught.setChecked(false);
    holder.tableItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
    for (Map.Entry<Integer, String> entry : checkedSelectedReport.entrySet()) {
      // Matching is by topic id, not position, so every row whose topic id equals any stored value
      // shows ticked. A row with a null topic id never matches.
      if(entry.getValue().equals(tableTodayModel.getTopic_id())) {
        holder.checkTaught.setChecked(true);
        holder.tableItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_green_selected));
        // A match decides the row.
        break;
      }
    }

    holder.checkTaught.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A row without a topic id only shows a toast and records nothing, although the box itself
        // still changes state.
        if(tableTodayModel.getTopic_id() ==null) {
          Toast.makeText(mContext, "Unexisted row error", Toast.LENGTH_SHORT).show();
        }
        else {
          if (isChecked) {
            holder.tableItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_green_selected));
            // The key is the position this holder was bound at, captured when this listener was
            // created.
            checkedSelectedReport.put(position, tableTodayModel.getTopic_id());
          } else {
            holder.tableItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            // Removal goes by position only, so unticking deletes whatever entry sits under this
            // row's position.
            checkedSelectedReport.remove(position);
          }
        }
      }
    });

  }

  @Override
  public int getItemCount() {
    return tableTodayModelList.size();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.table_sno)
    @Nullable
    TextView txtSno;
    @BindView(R.id.table_date)
    @Nullable
    TextView txtDate;
    @BindView(R.id.table_type)
    @Nullable
    TextView txtType;
    @BindView(R.id.table_subject)
    @Nullable
    TextView txtSubject;
    @BindView(R.id.table_chapter)
    @Nullable
    TextView txtChapter;
    @BindView(R.id.table_topic)
    @Nullable
    TextView txtTopic;
    @BindView(R.id.table_check_box)
    @Nullable
    MaterialCheckBox checkTaught;
    @BindView(R.id.table_item)
    LinearLayout tableItemLayout;

    public MyViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Sets the adapter-wide realm used by the delete sheet, once for all holders. A Realm
      // instance may only be used on the thread that obtained it.
      if (realm == null) realm = Realm.getDefaultInstance();
    }
  }


  /**
   * On confirmation, deletes every RealmTableTodayModel whose local_id matches inside one write
   * transaction on the adapter's realm. That realm is set when the first holder is created.
   */
  private void showDeleteConfirmationSheet(long local_id) {
    // A one-element array lets the countdown's successive Runnables decrement the same counter.
    int sec[] = {5};
    View dailogView = activity.getLayoutInflater().inflate(R.layout.sheet_row_delete, null);
    BottomSheetDialog dialog = new BottomSheetDialog(activity);
    dialog.setContentView(dailogView);
    MaterialButton matDeleteYes = dialog.findViewById(R.id.btn_delete_yes);
    MaterialButton matDeleteNo = dialog.findViewById(R.id.btn_delete_no);
    iterateCancelBtnText(sec, dialog, matDeleteNo);
    matDeleteNo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    matDeleteYes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        RealmResults<RealmTableTodayModel> model = realm.where(RealmTableTodayModel.class).equalTo("local_id", local_id).findAll();
        realm.beginTransaction();
        if (model != null)
          model.deleteAllFromRealm();
        realm.commitTransaction();
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * Each second the button shows the counter. While the counter is 0 or more, the next tick is
   * scheduled and the counter drops by one. The tick that shows -1 dismisses the sheet if it is
   * still showing. Example: from 5 the button reads 5, 4, 3, 2, 1, 0 and then -1, closing about
   * seven seconds after the start. Ticks keep running after an earlier dismissal. new Handler()
   * binds to the calling thread's Looper, so this must be called on a thread that has one.
   */
  private void iterateCancelBtnText(final int[] sec, final BottomSheetDialog dialog, final MaterialButton matDeleteNo) {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        matDeleteNo.setText("Cancel (" + sec[0] + " sec)");
        if (sec[0] < 0) {
          if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
          }
          return;
        } else {
          iterateCancelBtnText(sec, dialog, matDeleteNo);
          Log.d("JOINLEAVE", String.valueOf(sec[0]));
          sec[0] = sec[0] - 1;
        }

      }
    }, 1000);

  }

  /**
   * Maps 1, 2 and 4 to the video lecture, weekly test and revision labels; 3 and any unknown code
   * give an empty string. A null type returns "Error" before the switch would unbox it.
   */
  public String getTypeName(Integer type) {
    String name = "";
    if (type == null) return "Error";
    switch (type) {
      case 1:
        name = mContext.getString(R.string.type_video_lecture);
        break;
      case 2:
        name = mContext.getString(R.string.type_weekly_test);
        break;
      case 3:
        break;
      case 4:
        name = mContext.getString(R.string.type_revision);
        break;
    }
    return name;
  }
}
