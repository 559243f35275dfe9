/*
 * Swipeable emoji keyboard. loadEmojis builds grid pages from one of the repository's two emoji
 * sets, each page holding up to 20 emojis plus a closing delete cell, and installs them through
 * EmojiPagerAdapter. Taps reach the package-visible listener field through EmojiItemClickListener,
 * which reads it from this pager at tap time. setEmojiListener stores that listener and sets the
 * pager height.
 */
package com.valtatia.consult.hx.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.valtatia.consult.R;
import com.valtatia.consult.hx.entity.Emojicon;
import com.valtatia.consult.hx.util.EmojiconRepository;
import com.valtatia.consult.hx.util.SmileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiViewPager extends ViewPager {

    private final int rows = 3;
    private final int columns = 7;

    private EmojiPagerAdapter adapter;
    private Context context;


    /**
     * Read directly by EmojiItemClickListener; while it is null, taps in the grids do nothing.
     */
    EmojiSelectListener listener;
    
    public EmojiViewPager(Context context) {
        this(context, null);
    }
    
    public EmojiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private List<View> buildPages(boolean isGif) {
        List<Emojicon> emojicons = isGif ? Arrays.asList(EmojiconRepository.getEeEmojicons()) :
                Arrays.asList(EmojiconRepository.getYlEmojicons());
        // Of the 21 cells per page, one is kept for the delete button, leaving 20 emojis.
        final int emojisPerPage = columns * rows -1;
        int size = emojicons.size();

        // Pages are counted by rounding up: 45 emojis give 45 / 20 = 2 remainder 5, so 3 pages; 40
        // give exactly 2; an empty set gives no pages.
        int totalPage = 0;

        // 计算总页数
        if (size % emojisPerPage == 0) {
            totalPage = size / emojisPerPage;
        } else {
            totalPage = size / emojisPerPage + 1;
        }
        List<View> pages = new ArrayList<>();

        for (int page = 0; page < totalPage; page++) {
            View view = View.inflate(context, R.layout.hx_emoji_gridview, null);
            GridView gridView = view.findViewById(R.id.emoji_grid);

            gridView.setNumColumns(columns);

            // 获取一页中的表情
            List<Emojicon> children = new ArrayList<>();
            // Full pages take 20 items each, and the last takes the rest, for example items 40 to
            // 44 when there are 45.
            if (page != totalPage - 1) {
                children.addAll(emojicons.subList(page * emojisPerPage, (page +1) * emojisPerPage));
            } else {
                children.addAll(emojicons.subList(page * emojisPerPage, size));
            }

            // 添加删除按钮
            Emojicon deleteEmojicon = new Emojicon();
            // The delete cell has only its text set, which EmojiItemClickListener matches to call
            // onDelete.
            deleteEmojicon.setEmojiText(SmileUtils.DELETE_KEY);
            children.add(deleteEmojicon);


            // 创建适配器
            EmojiGridAdapter emojiGridAdapter = new EmojiGridAdapter(context, children);
            gridView.setAdapter(emojiGridAdapter);
            // Each page gets its own grid adapter, so a tap's position indexes only that page's
            // list.
            gridView.setOnItemClickListener(new EmojiItemClickListener(this, emojiGridAdapter));
            pages.add(view);
        }
        return pages;
    }

    public void setEmojiListener(EmojiSelectListener listener, int screenWidth) {
        this.listener = listener;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        // Three rows of icons plus the two gaps between them, using integer division. For example,
        // screenWidth 700 gives 700 / 7 * 3 = 300 px plus 2 edges. Layout params must already exist,
        // so call this after the view is in a layout.
        layoutParams.height = screenWidth / columns * rows + (rows-1) * getResources().getDimensionPixelSize(R.dimen.emoji_edge);  //一页三行
    }

    public void loadEmojis(boolean isGif) {
        // Every call builds fresh pages and a new adapter, replacing whatever was shown.
        adapter = new EmojiPagerAdapter(buildPages(isGif));
        setAdapter(adapter);
    }
}
