/*
 * Shows a meeting's members in a single-choice grid and lets the user long-press one to drag a
 * translucent snapshot of it across the screen. The member list arrives through the fragment
 * arguments, and initWidget must run before startInvoke, which attaches the adapter and listeners.
 * The long-press, touch and stopDrag code share dragItemView, dragImageView, windowParams and
 * selectedPosition. A long-press creates the overlay, each move repositions it and reports to the
 * drag listener, and lifting the finger animates it back before it is removed. Taps toggle mute
 * state or report other actions through the click listener.
 */
package com.raldaro.android.ui.calls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseFragment;
import com.raldaro.entity.Member;

import java.util.ArrayList;
import java.util.List;

public class LauncherMeetingMembersFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the member list and initWidget reads it back.
     */
    public static final String MEMBERS_LIST = "members_list";

    private List<MembersBean> membersBeanList;
    private GridView memberGridView;

    private GridViewAdapter gridViewAdapter;

    /**
     * Index of the long-pressed item; drag2Location uses it to pick the member reported to the
     * drag listener.
     */
    private int selectedPosition;
    /**
     * Index supplied by setOnMemberDragListener and passed back unchanged in every drag callback,
     * so the receiver can tell which page's grid is dragging.
     */
    private int pagerPosition;

    private WindowManager windowManager;
    private ImageView dragImageView;
    private Vibrator vibrator;

    /**
     * The grid cell being dragged, hidden while its snapshot floats. It is not cleared after a
     * drag, so the null checks on dragImageView are what stop later touches from moving or ending
     * a drag.
     */
    private View dragItemView;
    private WindowManager.LayoutParams windowParams;

    private OnMemberDragListener onMemberDragListener;
    private OnMemberClickListener onMemberClickListener;

    public void setOnMemberClickListener(OnMemberClickListener onMemberClickListener) {
        this.onMemberClickListener = onMemberClickListener;
    }

    /**
     * Wraps the list in a Bundle so initWidget can restore it through the Parcelable contract.
     */
    public static LauncherMeetingMembersFragment newInstance(ArrayList<MembersBean> membersBeans) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(MEMBERS_LIST, membersBeans);
        LauncherMeetingMembersFragment fragment = new LauncherMeetingMembersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_launcher_meeting_members, container, false);
    }

    @Override
    public void initWidget(View view) {
        // The grid's click and bind code casts each entry to Member, so the list is expected to
        // hold Member objects that also implement MembersBean.
        membersBeanList = getArguments().getParcelableArrayList(MEMBERS_LIST);
        memberGridView = (GridView) view.findViewById(R.id.launcher_meeting_members_recycler_view);
        gridViewAdapter = new GridViewAdapter();
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void startInvoke(View view) {
        memberGridView.setAdapter(gridViewAdapter);
        memberGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        memberGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragItemView = view;
                dragImageView = new ImageView(getActivity());
                // Snapshots the cell through its drawing cache into the overlay image, then turns
                // the cache off again.
                dragItemView.setDrawingCacheEnabled(true);
                dragImageView.setImageBitmap(Bitmap.createBitmap(dragItemView
                        .getDrawingCache()));
                dragItemView.destroyDrawingCache();
                dragItemView.setDrawingCacheEnabled(false);
                // prepare2Drag needs dragItemView and dragImageView already set, because it reads
                // the cell's screen position and adds the snapshot to the window.
                prepare2Drag();
                selectedPosition = position;
                vibrator.vibrate(20);
                // Returning true consumes the long-press so no item click fires for the same
                // gesture. The original cell is hidden so only the floating copy is seen.
                dragItemView.setVisibility(View.INVISIBLE);
                return true;
            }
        });
        memberGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only once a long-press has set dragItemView. Returning false lets the grid
                // keep its own scrolling and click handling.
                if (dragItemView != null) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            // Raw coordinates are screen-based, matching the overlay's TOP|LEFT
                            // window position.
                            drag2Location((int) event.getRawX(), (int) event.getRawY());
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            stopDrag(true);
                            break;
                    }
                }
                return false;
            }
        });
        memberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Member member = (Member) gridViewAdapter.getItem(position);
                // The entry with this literal user name acts as an add button and is reported with
                // an empty phone.
                if ("添加".equals(member.getUser_name())) {
                    onMemberClickListener.onMemberClick("","添加");
                } else {
                    // For an online member, isChecked means muted: tapping a checked one clears it
                    // and reports unmute, and tapping an unchecked one checks it and reports mute.
                    // onMemberClickListener has no null check, so it must be set before any tap.
                    if (member.isOnline()) {
                        if (member.isChecked()) {
                            ((Member) gridViewAdapter.getItem(position)).setIsChecked(false);
                            gridViewAdapter.notifyDataSetChanged();
                            onMemberClickListener.onMemberClick(member.getPhone(), "unmute");
                        } else {
                            ((Member) gridViewAdapter.getItem(position)).setIsChecked(true);
                            gridViewAdapter.notifyDataSetChanged();
                            onMemberClickListener.onMemberClick(member.getPhone(), "mute");
                        }
                    } else {
                        ((Member) gridViewAdapter.getItem(position)).setIsOnline(true);
                        gridViewAdapter.notifyDataSetChanged();
                        // An offline member has just been flagged online again before the redraw,
                        // and the tap is reported as MemberLeave with its phone.
                        onMemberClickListener.onMemberClick(member.getPhone(), "MemberLeave");
                    }
                }
            }
        });
    }

    public void setOnMemberDragListener(OnMemberDragListener onMemberDragListener, int position) {
        this.onMemberDragListener = onMemberDragListener;
        pagerPosition = position;
    }

    /**
     * Builds the overlay window at 55% alpha, placed at the cell's top-left screen position. It is
     * flagged not focusable and not touchable, so touch events keep reaching the grid, which
     * drives the moves.
     */
    private void prepare2Drag() {
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        int[] location = new int[2];
        dragItemView.getLocationOnScreen(location);
        windowParams.x = location[0];
        windowParams.y = location[1];
        windowParams.alpha = .55f;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowManager.addView(dragImageView, windowParams);
    }

    /**
     * x and y are the desired centre of the overlay, and half its width and height are subtracted
     * to get the top-left corner. For an 80×80 snapshot and a finger at (200, 500), the window
     * moves to (160, 460). Each call also reports dragging with that position and the selected
     * member.
     */
    private void drag2Location(int x, int y) {
        if (dragImageView != null) {
            windowParams.x = x - (dragImageView.getWidth() / 2);
            windowParams.y = y - (dragImageView.getHeight() / 2);
            windowManager.updateViewLayout(dragImageView, windowParams);
            if (onMemberDragListener!=null)
            onMemberDragListener.onMemberDrag(true, windowParams.x, windowParams.y, pagerPosition, membersBeanList.get(selectedPosition), dragImageView);
        }
    }

    /**
     * With isNeed2Back the snapshot glides back to its cell before removal; otherwise it is
     * removed at once.
     */
    private void stopDrag(boolean isNeed2Back) {
        if (dragImageView != null) {
            if (isNeed2Back) {
                ValueAnimator valueAnimator = new ValueAnimator().setDuration(200);
                int[] locationImage = new int[2];
                int[] locationItem = new int[2];
                dragImageView.getLocationOnScreen(locationImage);
                dragItemView.getLocationOnScreen(locationItem);
                // Both points are centres, as drag2Location expects. The end point applies the
                // snapshot's size to the cell's position, which lines up because the snapshot was
                // taken from that cell.
                valueAnimator.setObjectValues(new PointF(locationImage[0] + dragImageView.getWidth() / 2, locationImage[1] + dragImageView.getHeight() / 2),
                        new PointF(locationItem[0] + dragImageView.getWidth() / 2, locationItem[1] + dragImageView.getHeight() / 2));
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
                    @Override
                    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                        PointF point = new PointF();
                        // Linear interpolation: going from (140, 340) to (60, 240), a fraction of
                        // 0.5 gives (100, 290).
                        point.x = startValue.x + fraction * (endValue.x - startValue.x);
                        point.y = startValue.y + fraction * (endValue.y - startValue.y);
                        return point;
                    }
                });
                valueAnimator.start();
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        PointF point = (PointF) animation.getAnimatedValue();
                        // Each frame goes through drag2Location, so the drag listener keeps
                        // receiving isDragging true during the return.
                        drag2Location((int) point.x, (int) point.y);
                    }
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        windowManager.removeView(dragImageView);
                        // dragImageView is cleared before the callback here, so the listener
                        // receives a null view; the immediate branch below passes the view before
                        // clearing it.
                        dragImageView = null;
                        dragItemView.setVisibility(View.VISIBLE);
                        if (onMemberDragListener!=null)
                        onMemberDragListener.onMemberDrag(false, 0, 0, pagerPosition, null, dragImageView);
                    }
                });
            } else {
                windowManager.removeView(dragImageView);
                dragImageView.setVisibility(View.GONE);
                if (onMemberDragListener!=null)
                onMemberDragListener.onMemberDrag(false, 0, 0, pagerPosition, null, dragImageView);
                dragImageView = null;
            }
        }
    }

    /**
     * position must be a valid index into the list; the grid redraws after removal.
     */
    public void deleteItem(int position) {
        membersBeanList.remove(position);
        gridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Cached child views of one grid cell, plus the head background drawables read from the array
     * resource when the cell was inflated.
     */
    private static class Holder {
        TextView head;
        ImageView jinyanPic;
        TextView name;
        int[] headColors;
    }

    private class GridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return membersBeanList.size();
        }

        @Override
        public MembersBean getItem(int position) {
            return membersBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they shift when deleteItem removes an entry.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Cells are reused: only a new convertView inflates the layout and reads the
            // background array, while recycled ones take their Holder from the tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.gridview_meet_member_item, parent, false);
                holder.head = (TextView) convertView.findViewById(R.id.meet_member_head_iv);
                holder.jinyanPic = (ImageView) convertView.findViewById(R.id.meet_member_sound_off_iv);
                holder.name = (TextView) convertView.findViewById(R.id.meet_member_name_tv);
                TypedArray ta = getActivity().getResources()
                        .obtainTypedArray(R.array.call_history_head_back_drawable);
                holder.headColors = new int[ta.length()];
                for (int i = 0; i < ta.length(); i++) {
                    holder.headColors[i] = ta.getResourceId(i, 0);
                }
                ta.recycle();
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            Member member = (Member) getItem(position);
            // A zero head resource means no picture. A background is then picked at random from
            // headColors on every bind, so it can change when the cell is redrawn. The first
            // character of user_name is shown, which requires a non-empty name.
            if (member.membersHeadResId() == 0) {
                holder.name.setVisibility(View.VISIBLE);
                holder.head.setBackgroundResource(holder.headColors[(int) (Math.random() * holder.headColors.length)]);
                holder.head.setText(String.valueOf(member.getUser_name().charAt(0)));
            } else {
                holder.name.setVisibility(View.INVISIBLE);
                holder.head.setText("");
                holder.head.setBackgroundResource(member.membersHeadResId());
            }
            // The badge shows jinyan_head for checked members, nothing for online members or the
            // add entry, and black_head for everyone else.
            if (member.isChecked()) {
                holder.jinyanPic.setImageResource(R.drawable.jinyan_head);
                holder.jinyanPic.setVisibility(View.VISIBLE);
            } else if (member.isOnline() || "添加".equals(member.getUser_name())) {
                holder.jinyanPic.setVisibility(View.GONE);
            } else {
                holder.jinyanPic.setImageResource(R.drawable.black_head);
                holder.jinyanPic.setVisibility(View.VISIBLE);
            }
            holder.name.setText(member.membersName());
            return convertView;
        }
    }

    /**
     * 拖动接口
     */
    public interface OnMemberDragListener {
        /**
         * isDragging is true for every position update and false once when the drag ends, then
         * with zero coordinates and a null member.
         */
        void onMemberDrag(boolean isDragging, int x, int y, int pagerPosition, MembersBean membersBean, View dragView);
    }

    /**
     * 回调的 数据
     */
    public interface MembersBean extends Parcelable{
        /**
         * Zero means no head image, and the adapter then draws a coloured initial instead.
         */
        int membersHeadResId();
        String membersName();
    }

    /**
     * 单击事件
     */
    public interface OnMemberClickListener {
        /**
         * action is one of the literal add name, mute, unmute or MemberLeave; phone is empty for
         * the add entry.
         */
        void onMemberClick(String phone, String action);
    }
}
