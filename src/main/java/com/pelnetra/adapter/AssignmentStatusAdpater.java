/*
 * Shows four status tiles for an assignment: all, completed, absent and late at positions 0 to 3.
 * Each tile has a label and a count from AssignmentStatustList, and the selected tile is
 * highlighted in its own colour. Tapping a tile notifies the optional ItemClickListener, moves the
 * selection and redraws the old and new tiles. It then asks AssignmentStudentListActivity to
 * reload the student list for that status and to refresh the status counts. The selection starts
 * on tile 0.
 */
package com.pelnetra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.AssignmentStudentListActivity;
import com.pelnetra.model.assignmentstatus.AssignmentStatustList;

import java.util.ArrayList;
import java.util.List;

public class AssignmentStatusAdpater extends RecyclerView.Adapter<AssignmentStatusAdpater.Holder> {
    /**
     * Set from a holder's item view in the Holder constructor. onBindViewHolder reads colours from
     * it, which works because a holder is always created before it is bound.
     */
    Context context;
    RecyclerView mRecyclerView;
    private List<AssignmentStatustList>  list_models = new ArrayList<>();
    Typeface font;
    private AssignmentStudentListActivity mActivity;
    private ItemClickListener itemClickListener;
    /**
     * Position of the highlighted tile. It starts at 0 and changes only in Holder.onClick.
     */
    private int selectedItem;
    private static int lastClickedPosition = -1;
    public interface ItemClickListener {
        void onStatusClick(View view, int position);
    }

    public AssignmentStatusAdpater(AssignmentStudentListActivity activity, List<AssignmentStatustList> list_models) {

        mActivity = activity;
        this.list_models=list_models;
        selectedItem = 0;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.status_recyclerview_list_item, parent, false);
        return new Holder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        // Only positions 0 to 3 have icons; a holder at any other position keeps the icon it last
        // showed.
        if (position==0) {
            holder.status_Img.setImageResource(R.drawable.all);
        } else if (position==1) {
            holder.status_Img.setImageResource(R.drawable.completed);
        } else if (position==2) {
            holder.status_Img.setImageResource(R.drawable.absent);
        } else if (position==3) {
            holder.status_Img.setImageResource(R.drawable.late);
        }

        // The selected tile's label and count both take that status's colour. The other tiles get
        // a dark grey label and a black count.
        if (selectedItem == position) {
            if (selectedItem==0) {
                holder.student_Txt.setTextColor(context.getResources().getColor(R.color.total_students));
                holder.number_student_Txt.setTextColor(context.getResources().getColor(R.color.total_students));
            } else if (selectedItem==1) {
                holder.student_Txt.setTextColor(context.getResources().getColor(R.color.complted_students));
                holder.number_student_Txt.setTextColor(context.getResources().getColor(R.color.complted_students));
            }  else if (selectedItem==2) {
                holder.student_Txt.setTextColor(context.getResources().getColor(R.color.incomplted_students));
                holder.number_student_Txt.setTextColor(context.getResources().getColor(R.color.incomplted_students));
            } else if (selectedItem==3) {
                holder.student_Txt.setTextColor(context.getResources().getColor(R.color.late_students));
                holder.number_student_Txt.setTextColor(context.getResources().getColor(R.color.late_students));
            } 
        } else {
            holder.student_Txt.setTextColor(context.getResources().getColor(R.color.dark_grey));
            holder.number_student_Txt.setTextColor(context.getResources().getColor(R.color.black));
            holder.number_student_Txt.setTypeface(Typeface.DEFAULT_BOLD);
        }

        holder.number_student_Txt.setText(list_models.get(position).getVal() + "");
        // The count is set to bold for every tile here, whatever the selection.
        holder.number_student_Txt.setTypeface(Typeface.DEFAULT_BOLD);
        holder.student_Txt.setText(list_models.get(position).getLbl() + "");

    }

    @Override
    public int getItemCount() {
        return list_models.size();
    }

    /**
     * Registers the listener that Holder.onClick calls before changing the selection; it may stay
     * null.
     */
    public void setstatusRecyclerView(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void callfragment(AssignmentStatustList assignmentStatustList) {

    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView number_student_Txt,student_Txt;
        ImageView status_Img;
        CardView cardview;

        public Holder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            itemView.setOnClickListener(this);
            number_student_Txt= (TextView) itemView.findViewById(R.id.number_student_Txt);
            student_Txt = (TextView) itemView.findViewById(R.id.student_Txt);
            status_Img = (ImageView) itemView.findViewById(R.id.status_Img);
            cardview = (CardView) itemView.findViewById(R.id.cardview);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the item was removed or its layout is pending, so the tap is
            // dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onStatusClick(view, getAdapterPosition());
            }
            int oldSelectedItem = selectedItem;
            selectedItem = getAdapterPosition();
            // Both the previous and the new tile are redrawn so that only one shows the highlight.
            // Tapping the tile that is already selected redraws it twice.
            notifyItemChanged(oldSelectedItem);
            notifyItemChanged(selectedItem);

            // Maps the tile to a status code for the student list: 1 to "C", 2 to "N", 3 to "L"
            // and 0 to "A", each with an empty first argument. The status counts are then
            // refreshed whichever tile was tapped.
            if (selectedItem ==1) {
                mActivity.hitStudentsListAPI("","C");
            }  else if (selectedItem ==2) {
                mActivity.hitStudentsListAPI("","N");
            } else if (selectedItem ==3) {
                mActivity.hitStudentsListAPI("","L");
            } else if (selectedItem ==0) {
                mActivity.hitStudentsListAPI("","A");
            }
            mActivity.hitAssignmentStatusAPI();
        }
    }
}
