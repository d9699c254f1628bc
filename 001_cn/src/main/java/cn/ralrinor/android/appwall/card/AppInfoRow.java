/*
 * Builds a two-by-two info table from four strings. A grey horizontal LinearLayout holds two
 * equally weighted lighter columns. Each column is split into two equally weighted rows, and each
 * row holds one RelativeLayout cell with a fixed label and its value. The 1dp top and bottom
 * margins on the columns let the darker parent colour show as border lines. Labels take ids 101,
 * 201, 301 and 401, and each value is placed RIGHT_OF its label's id, so a label and its value
 * must stay in the same cell.
 */
package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.util.DensityUtils;

/**
 * 应用信息表格
 */
public class AppInfoRow extends LinearLayout {

    /**
     * leftColumn holds row1 over row3, and rightColumn holds row2 over row4.
     */
    LinearLayout leftColumn = null;
    LinearLayout rightColumn = null;
    LinearLayout row1 = null;
    LinearLayout row2 = null;
    LinearLayout row3 = null;
    LinearLayout row4 = null;


    /**
     * One cell per row: cell1 is top-left, cell2 top-right, cell3 bottom-left and cell4
     * bottom-right.
     */
    RelativeLayout cell1 = null;
    RelativeLayout cell2 = null;
    RelativeLayout cell3 = null;
    RelativeLayout cell4 = null;

    /**
     * Value views, filled straight from the constructor arguments.
     */
    TextView nameText = null;
    TextView versionText = null;
    TextView downloadCountText = null;
    TextView timeText = null;

    /**
     * Fixed label views; their ids are the anchors for the values' RIGHT_OF rules.
     */
    TextView sizeLabel = null;
    TextView versionLabel = null;
    TextView downloadLabel = null;
    TextView timeLabel = null;

    /**
     * Position rules for the values: each one sits right of its label, and its vertical edge
     * matches that label's.
     */
    RelativeLayout.LayoutParams nameParams = null;
    RelativeLayout.LayoutParams versionParams = null;
    RelativeLayout.LayoutParams downloadCountParams = null;
    RelativeLayout.LayoutParams timeParams = null;

    RelativeLayout.LayoutParams sizeLabelParams = null;
    RelativeLayout.LayoutParams versionLabelParams = null;
    RelativeLayout.LayoutParams downloadLabelParams = null;
    RelativeLayout.LayoutParams timeLabelParams = null;


    /**
     * leftRowParams and leftRowParams2 size the two columns; the row params size the rows inside
     * them.
     */
    android.widget.LinearLayout.LayoutParams leftRowParams = null;
    android.widget.LinearLayout.LayoutParams leftRowParams2 = null;
    android.widget.LinearLayout.LayoutParams row1Params = null;
    android.widget.LinearLayout.LayoutParams row2Params = null;
    android.widget.LinearLayout.LayoutParams row3Params = null;
    android.widget.LinearLayout.LayoutParams row4Params = null;
    RelativeLayout.LayoutParams cell1Params = null;
    RelativeLayout.LayoutParams cell2Params = null;
    RelativeLayout.LayoutParams cell3Params = null;
    RelativeLayout.LayoutParams cell4Params = null;


    /**
     * The arguments go into setText with no formatting, so time, for example, appears exactly as
     * passed.
     */
    public AppInfoRow(Context context, String name, String version, String dowCount, String time) {
        super(context);
        try {
            setOrientation(LinearLayout.HORIZONTAL);
            // This grey shows through the 1dp gaps above and below the lighter columns, drawing
            // the table's outer lines.
            setBackgroundColor(Color.parseColor("#c0c0c0"));
            leftColumn = new LinearLayout(context);
            leftColumn.setBackgroundColor(Color.parseColor("#dedede"));
            leftColumn.setOrientation(LinearLayout.VERTICAL);
            rightColumn = new LinearLayout(context);
            rightColumn.setBackgroundColor(Color.parseColor("#dedede"));
            rightColumn.setOrientation(LinearLayout.VERTICAL);

            row1 = new LinearLayout(context);
            row2 = new LinearLayout(context);
            row3 = new LinearLayout(context);
            row4 = new LinearLayout(context);

            cell1 = new RelativeLayout(context);
            cell2 = new RelativeLayout(context);
            cell3 = new RelativeLayout(context);
            cell4 = new RelativeLayout(context);


            // All eight text views share 16sp text, a single line and colour #484848.
            nameText = new TextView(context);
            nameText.setLines(1);
            nameText.setText(name);
            nameText.setTextColor(Color.parseColor("#484848"));
            nameText.setTextSize(16);

            versionText = new TextView(context);
            versionText.setText(version);
            versionText.setTextSize(16);
            versionText.setLines(1);
            versionText.setTextColor(Color.parseColor("#484848"));

            downloadCountText = new TextView(context);
            downloadCountText.setText(dowCount);
            downloadCountText.setTextSize(16);
            downloadCountText.setLines(1);
            downloadCountText.setTextColor(Color.parseColor("#484848"));

            timeText = new TextView(context);
            timeText.setText(time);
            timeText.setTextSize(16);
            timeText.setLines(1);
            timeText.setTextColor(Color.parseColor("#484848"));


            sizeLabel = new TextView(context);
            // Each label id is unique within its cell, which is all that RIGHT_OF needs, since it
            // resolves only among siblings.
            sizeLabel.setId(100 + 1);
            sizeLabel.setText("软件大小：");
            sizeLabel.setTextSize(16);
            sizeLabel.setLines(1);
            sizeLabel.setTextColor(Color.parseColor("#484848"));

            versionLabel = new TextView(context);
            versionLabel.setId(200 + 1);
            versionLabel.setText("版本号：");
            versionLabel.setTextSize(16);
            versionLabel.setLines(1);
            versionLabel.setTextColor(Color.parseColor("#484848"));

            downloadLabel = new TextView(context);
            downloadLabel.setId(300 + 1);
            downloadLabel.setText("下载次数：");
            downloadLabel.setTextSize(16);
            downloadLabel.setLines(1);
            downloadLabel.setTextColor(Color.parseColor("#484848"));

            timeLabel = new TextView(context);
            timeLabel.setId(400 + 1);
            timeLabel.setText("时间：");
            timeLabel.setTextSize(16);
            timeLabel.setLines(1);
            timeLabel.setTextColor(Color.parseColor("#484848"));


            //名字,位于标签右侧,右边距10dp
            nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // nameText sits right of label 101 in cell1 and, like that label, aligns to the cell
            // bottom.
            nameParams.addRule(RelativeLayout.RIGHT_OF, 100 + 1);
            nameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            nameParams.rightMargin = DensityUtils.dipToPx(context, 10);

            //versionText,位于标签右侧,右边距15dp
            versionParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Top-row cells align label and value to the bottom, and bottom-row cells align them
            // to the top. This pulls all text toward the table's middle line.
            versionParams.addRule(RelativeLayout.RIGHT_OF, 200 + 1);
            versionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            versionParams.rightMargin = DensityUtils.dipToPx(context, 15);

            //dowCount
            downloadCountParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // downloadCountText is anchored to label 301 in cell3.
            downloadCountParams.addRule(RelativeLayout.RIGHT_OF, 300 + 1);
            downloadCountParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            downloadCountParams.rightMargin = DensityUtils.dipToPx(context, 10);

            timeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            timeParams.addRule(RelativeLayout.RIGHT_OF, 400 + 1);
            timeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The 10dp and 15dp right margins limit how close a long value can get to its cell's
            // right edge.
            timeParams.rightMargin = DensityUtils.dipToPx(context, 15);

            sizeLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            sizeLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Only the left-column labels (size and download count) get a 15dp left inset; the
            // right-column labels start right at their cell's left edge.
            sizeLabelParams.leftMargin = DensityUtils.dipToPx(context, 15);


            versionLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            versionLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            downloadLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            downloadLabelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            downloadLabelParams.leftMargin = DensityUtils.dipToPx(context, 15);


            timeLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            timeLabelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);


            // Both columns use FILL_PARENT width and weight 1 in a horizontal layout, so they
            // split the width equally. The height is then fixed at 50dp instead of filling the
            // parent.
            leftRowParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            leftRowParams.height = DensityUtils.dipToPx(context, 50);
            leftRowParams.topMargin = DensityUtils.dipToPx(context, 1);
            leftRowParams.bottomMargin = DensityUtils.dipToPx(context, 1);
            leftRowParams.weight = 1;


            leftRowParams2 = new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            leftRowParams2.weight = 1;
            leftRowParams2.height = DensityUtils.dipToPx(context, 50);
            leftRowParams2.topMargin = DensityUtils.dipToPx(context, 1);
            leftRowParams2.bottomMargin = DensityUtils.dipToPx(context, 1);

            // The two rows in a column each have weight 1, so they split the column's 50dp height
            // into 25dp each.
            row1Params = new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            row1Params.weight = 1;


            row2Params = new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            row2Params.weight = 1;

            row3Params = new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            row3Params.weight = 1;


            row4Params = new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            row4Params.weight = 1;


            // Each cell fills its row, so ALIGN_PARENT_TOP and ALIGN_PARENT_BOTTOM refer to the
            // row's full 25dp.
            cell1Params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            cell2Params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            cell3Params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            cell4Params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);


            // The left column is added first, so it takes the left half in this horizontal layout.
            addView(leftColumn, leftRowParams);
            addView(rightColumn, leftRowParams2);

            // Adding row1 then row3 puts row1 on top. With row2 over row4 on the right, the table
            // reads cell1 and cell2 across the top, then cell3 and cell4.
            leftColumn.addView(row1, row1Params);
            leftColumn.addView(row3, row3Params);


            rightColumn.addView(row2, row2Params);
            rightColumn.addView(row4, row4Params);


            row1.addView(cell1, cell1Params);
            row3.addView(cell3, cell3Params);
            row2.addView(cell2, cell2Params);
            row4.addView(cell4, cell4Params);


            // A value can be added before its label, because RelativeLayout resolves the RIGHT_OF
            // id at layout time, not at addView.
            cell1.addView(nameText, nameParams);
            cell1.addView(sizeLabel, sizeLabelParams);
            cell3.addView(downloadCountText, downloadCountParams);
            cell3.addView(downloadLabel, downloadLabelParams);


            cell2.addView(versionText, versionParams);
            cell2.addView(versionLabel, versionLabelParams);
            cell4.addView(timeText, timeParams);
            cell4.addView(timeLabel, timeLabelParams);


        } catch (Exception e) {
        }
    }


}
