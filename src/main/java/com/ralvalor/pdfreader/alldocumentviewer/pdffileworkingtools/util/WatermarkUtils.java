/*
 * setWatermark builds the dialog and wires its fields. On OK, the click handler copies those
 * fields into mWatermark and calls createWatermark. That method reads the source with PdfReader,
 * draws one shared phrase on each page through a PdfStamper, and records the output through
 * DatabaseHelper. mWatermark is replaced on every setWatermark call and read only by
 * createWatermark, so the two methods share state through this instance. A failure keeps the
 * dialog open and shows a snackbar.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.database.DatabaseHelper;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.model.Watermark;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Shows a dialog for a watermark text and stamps it across the middle of every page of a PDF,
 * writing the result to a new file ("a.pdf" gives "a_watermarked.pdf") and opening it. The
 * source is left unchanged.
 */
public class WatermarkUtils {

    /**
     * The activity supplies strings, dialogs, snackbars and the database helper's context.
     */
    private final Activity mContext;
    private final FileUtils_all mFileUtilsAll;
    /**
     * Created fresh by setWatermark, filled in by the OK handler, then read by createWatermark.
     */
    private Watermark mWatermark;

    public WatermarkUtils(Activity context) {
        mContext = context;
        mFileUtilsAll = new FileUtils_all(context);
    }

    public void setWatermark(String path) {
        final MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title(mContext.getString(R.string.add_watermark))
                .customView(R.layout.add_watermark, true)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel).build();

        // The positive button is fetched so it can be disabled and given its own click listener.
        final View positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
        mWatermark = new Watermark();
        EditText watermarkTextField = dialog.getCustomView().findViewById(R.id.watermarkText);
        EditText angleField = dialog.getCustomView().findViewById(R.id.watermarkAngle);
        ColorPickerView colorField = dialog.getCustomView().findViewById(R.id.watermarkColor);
        EditText sizeField = dialog.getCustomView().findViewById(R.id.watermarkFontSize);
        Spinner family = dialog.getCustomView().findViewById(R.id.watermarkFontFamily);
        Spinner style = dialog.getCustomView().findViewById(R.id.watermarkStyle);

        // The family spinner holds the FontFamily constants themselves, so getSelectedItem can be
        // cast straight back to Font.FontFamily.
        family.setAdapter(new ArrayAdapter<>(mContext, R.layout.textview, Font.FontFamily.values()));
        // The style spinner holds names from a string array. These are turned into iText style
        // values by WatermarkPageNumber.getStyleValueFromName when OK is tapped.
        style.setAdapter(new ArrayAdapter<>(mContext, R.layout.textview_style,
                mContext.getResources().getStringArray(R.array.fontStyles)));
        // Defaults are a 45 degree angle and size 50, matching the size fallback used on OK.
        angleField.setText("45");
        sizeField.setText("50");

        // OK stays off until there is text to stamp
        positiveAction.setEnabled(false);
        watermarkTextField.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // isEmpty trims, so text of only spaces keeps OK disabled.
                positiveAction.setEnabled(!StringUtils.getInstance().isEmpty(editable));
            }
        });

        positiveAction.setOnClickListener(view -> {
            // The text is checked again at click time, in case the button is enabled with blank
            // text.
            if (StringUtils.getInstance().isEmpty(watermarkTextField.getText())) {
                StringUtils.getInstance().showSnackbar(mContext, R.string.snackbar_watermark_cannot_be_blank);
                return;
            }
            mWatermark.setWatermarkText(watermarkTextField.getText().toString());
            mWatermark.setFontFamily((Font.FontFamily) family.getSelectedItem());
            mWatermark.setFontStyle(WatermarkPageNumber.getStyleValueFromName((String) style.getSelectedItem()));
            // An angle that is not a whole number ("", "4.5") becomes 0, which gives horizontal
            // text. A bad size falls back to 50.
            mWatermark.setRotationAngle(StringUtils.getInstance().parseIntOrDefault(angleField.getText(), 0));
            mWatermark.setTextSize(StringUtils.getInstance().parseIntOrDefault(sizeField.getText(), 50));
            // The picker's int colour is wrapped in an iText BaseColor.
            mWatermark.setTextColor(new BaseColor(colorField.getColor()));
            // The dialog is dismissed and the file opened only after createWatermark returns. On
            // IOException or DocumentException the dialog stays up so the user can retry.
            try {
                String pathNew = createWatermark(path);
                dialog.dismiss();
                mFileUtilsAll.openFile(pathNew, FileUtils_all.FileType.e_PDF);
            } catch (IOException | DocumentException e) {
                e.printStackTrace();
                StringUtils.getInstance().showSnackbar(mContext, R.string.cannot_add_watermark);
            }
        });

        dialog.show();
    }

    // writes the watermarked copy and records it; returns its path
    private String createWatermark(String path) throws IOException, DocumentException {
        // The regex replaces the PDF extension string only at the end of the path and ignores case
        // ("(?i)"). Pattern.quote makes its characters literal. A path not ending in that
        // extension passes to getUniqueFileName unchanged.
        String outPath = mFileUtilsAll.getUniqueFileName(path.replaceFirst("(?i)" + Pattern.quote(mContext.getString(R.string.pdf_ext)) + "$",
                mContext.getString(R.string.watermarked_file)));
        PdfReader pdfReader = new PdfReader(path);
        // The stamper writes to the separate outPath while reading from path.
        PdfStamper pdfStamper = new PdfStamper(pdfReader, new FileOutputStream(outPath));
        // One Font and one Phrase are built once and reused on every page.
        Font font = new Font(mWatermark.getFontFamily(), mWatermark.getTextSize(),
                mWatermark.getFontStyle(), mWatermark.getTextColor());
        Phrase phrase = new Phrase(mWatermark.getWatermarkText(), font);
        // iText numbers pages from 1, so the loop runs from 1 to the page count inclusive.
        for (int i = 1; i <= pdfReader.getNumberOfPages(); i++) {
            // The rotated page size keeps the centre right for pages shown turned. For a 595 by
            // 842 page, the centre is (297.5, 421).
            Rectangle pageSize = pdfReader.getPageSizeWithRotation(i);
            // drawn over the page's content, centred on the page
            PdfContentByte over = pdfStamper.getOverContent(i);
            // ALIGN_CENTER centres the phrase on that point, and the angle in degrees turns it
            // about that point.
            ColumnText.showTextAligned(over, Element.ALIGN_CENTER, phrase,
                    (pageSize.getLeft() + pageSize.getRight()) / 2, (pageSize.getTop() + pageSize.getBottom()) / 2,
                    mWatermark.getRotationAngle());
        }
        // Closing the stamper writes the output file. This comes before the database record, so
        // the recorded file is complete.
        pdfStamper.close();
        pdfReader.close();
        // The new file is recorded under the "watermarked" label.
        new DatabaseHelper(mContext).insertRecord(outPath, mContext.getString(R.string.watermarked));
        return outPath;
    }
}
