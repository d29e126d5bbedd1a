/*
 * Stamps a page number on every page of a PDF and saves the result as a new file. setWatermark
 * builds a dialog whose spinners write the shared static fields numberFormat, alignment and
 * verticalPosition. Its OK handler copies the font settings into mWatermark, then calls one of
 * three create methods chosen by numberFormat: 0 for plain digits, 1 for Roman numerals and 2 for
 * Arabic-Indic digits. Each create method reads the source with PdfReader, draws over every page
 * through PdfStamper at the spot picked by verticalPosition and alignment, records the output
 * through DatabaseHelper and returns its path, which the handler then opens. mWatermark must be
 * filled before a create method runs, because every create method reads its size, style, colour
 * and angle.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.languages.ArabicLigaturizer;
import com.itextpdf.text.pdf.languages.LanguageProcessor;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.pdffilestoolss.RomanNumeralConverter;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.database.DatabaseHelper;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.model.Watermark;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WatermarkPageNumber {

    /**
     * The hosting activity, used to build the dialog and spinner adapters, read string resources,
     * show toasts and snackbars, and open the DatabaseHelper.
     */
    private final Activity mContext;
    /**
     * Builds a unique output file name for each run and opens the finished PDF.
     */
    private final FileUtils_all mFileUtilsAll;
    /**
     * Replaced with a new Watermark on each setWatermark call. The text watcher and the OK handler
     * fill it, and the create methods read font, size, colour and rotation from it.
     */
    private Watermark mWatermark;
    /**
     * These three statics are shared by all instances and keep their last value between dialogs.
     * Each starts at 0, which is the first entry of its spinner list (Numeric, Left, Bottom).
     */
    public static int numberFormat;
    public static int alignment;
    public static int verticalPosition;
    TextView newfont;
    String my = "\\u0627\\u0644\\u0645\\u0648\\u0642\\u0639 \\u0627\\u0644\\u0625\\u0644\\u0643\\u062a\\u0631\\u0648\\u0646\\u064a";

    public WatermarkPageNumber(Activity context) {
        mContext = context;
        mFileUtilsAll = new FileUtils_all(context);
    }

    /**
     * Shows the page number dialog for the PDF at path. Nothing is written until OK is pressed,
     * and the click handler captures path for that.
     */
    public void setWatermark(String path) {
        final MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title("Add Page Number")
                .customView(R.layout.add_watermark_pageno, true)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel).build();
       // Kept as a View so the text watcher can enable or disable OK and the click handler can be
       // attached to it directly.
       final View positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
        // A fresh Watermark for each dialog, so settings from an earlier run are not carried into
        // this one.
        mWatermark = new Watermark();
        // Initialize UI elements
        EditText watermarkTextField = dialog.getCustomView().findViewById(R.id.watermarkText);
        EditText angleField =  dialog.getCustomView().findViewById(R.id.watermarkAngle);
        ColorPickerView colorField = dialog.getCustomView().findViewById(R.id.watermarkColor);
        EditText sizeField = dialog.getCustomView().findViewById(R.id.watermarkFontSize);
        Spinner family = dialog.getCustomView().findViewById(R.id.watermarkFontFamily);
        Spinner style = dialog.getCustomView().findViewById(R.id.watermarkStyle);
        Spinner numberFormatSpinner = dialog.getCustomView().findViewById(R.id.numberformat);



        // The position in this list is the numberFormat value the OK handler branches on: 0
        // Numeric, 1 Roman, 2 Arabic.
        List<String> numberformats = new ArrayList<String>();
        numberformats.add("Numeric");
        numberformats.add("Roman");
        numberformats.add("Arabic");

        ArrayAdapter<String> numberadapter = new ArrayAdapter<>(mContext,R.layout.textview, numberformats);
        numberadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        numberFormatSpinner.setAdapter(numberadapter);
        numberFormatSpinner.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Stored on selection and read only when OK is pressed, so the last choice made
                // before confirming wins.
                numberFormat = position;
                           }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Spinner alignmentSpinner = dialog.getCustomView().findViewById(R.id.alignmentspinner);

        // List order gives alignment 0 for left, 1 for right and 2 for center, matching the
        // branches in the create methods.
        List<String> alignmenttypes = new ArrayList<String>();
        alignmenttypes.add("Left");
        alignmenttypes.add("Right");
        alignmenttypes.add("Center");

        ArrayAdapter<String> alignmentadapter = new ArrayAdapter<>(mContext,R.layout.textview, alignmenttypes);
        alignmentadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        alignmentSpinner.setAdapter(alignmentadapter);
        alignmentSpinner.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                // Selects which branch the create methods take along with verticalPosition.
                alignment = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



        Spinner positionSpinner = dialog.getCustomView().findViewById(R.id.alignment);

        // List order gives verticalPosition 0 for bottom and 1 for top.
        List<String> list = new ArrayList<String>();
        list.add("Bottom");
        list.add("Top");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,R.layout.textview, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        positionSpinner.setAdapter(adapter);
        positionSpinner.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                // Combined with alignment, this gives six placements, and each create method has
                // one branch for each of them.
                verticalPosition = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Prepare font family spinner field
        family.setAdapter(new ArrayAdapter<>(mContext,R.layout.textview, Font.FontFamily.values()));

        // Prepare font style spinner field
        style.setAdapter(new ArrayAdapter<>(mContext,R.layout.textview_style, mContext.getResources().getStringArray(R.array.fontStyles)));

        // Defaults are no rotation and size 50, which is the largest size the OK handler accepts.
        angleField.setText("0");
        sizeField.setText("50");


        watermarkTextField.addTextChangedListener(new DefaultTextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // OK is enabled only while the field holds non-whitespace text. For "  ", trim
                // gives length 0 and the button is disabled.
                positiveAction.setEnabled(charSequence.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text is stored only when the field is non-empty. Emptying it shows a snackbar
                // instead and leaves the last stored text in place.
                if (StringUtils.getInstance().isEmpty(editable))
                    StringUtils.getInstance().showSnackbar(mContext, R.string.snackbar_watermark_cannot_be_blank);
                else
                    mWatermark.setWatermarkText(editable.toString());
            }
        });

       // Runs on OK. It validates the size, fills mWatermark, writes the new PDF, opens it and
       // then dismisses the dialog. The dismiss sits inside the size check, so a too-large size
       // leaves the dialog open.
       positiveAction.setOnClickListener(view -> {

    try {
       if(numberFormat==-1){
           Toasty.error(mContext, "Please Select Number Format", Toast.LENGTH_LONG).show();

       }
       else {
           // The size gate: the parsed size, with 50 passed as the fallback, must be 50 or less.
           // An entry of 72 falls to the error toast below and nothing is written.
           if (StringUtils.getInstance().parseIntOrDefault(sizeField.getText(), 50)<=50){
               // All three branches fill mWatermark identically and differ only in the create
               // method they call.
               if (numberFormat==2){
                   // Typed text is cleared here. The create methods draw page numbers, not this
                   // text.
                   mWatermark.setWatermarkText("");
                   // The cast holds because the family adapter was built from Font.FontFamily
                   // values.
                   mWatermark.setFontFamily((Font.FontFamily) family.getSelectedItem());
                   mWatermark.setFontStyle(getStyleValueFromName((String) style.getSelectedItem()));
                   mWatermark.setRotationAngle(StringUtils.getInstance().parseIntOrDefault(angleField.getText(), 0));
                   mWatermark.setTextSize(StringUtils.getInstance().parseIntOrDefault(sizeField.getText(), 50));
                   // The picked colour int is wrapped as an iText BaseColor for the Font.
                   mWatermark.setTextColor(new BaseColor(colorField.getColor()));
                   // The Arabic method loads its own font from an asset path, so the family set
                   // above is not used for it.
                   String pathNew = createWatermarkArabic(path,verticalPosition,alignment);
                   // Opens the new file only after the create method has returned its path, by
                   // which time the stamper is closed and the record stored.
                   mFileUtilsAll.openFile(pathNew, FileUtils_all.FileType.e_PDF);}
               else if (numberFormat==1){
                   mWatermark.setWatermarkText("");
                   mWatermark.setFontFamily((Font.FontFamily) family.getSelectedItem());
                   mWatermark.setFontStyle(getStyleValueFromName((String) style.getSelectedItem()));
                   mWatermark.setRotationAngle(StringUtils.getInstance().parseIntOrDefault(angleField.getText(), 0));
                   mWatermark.setTextSize(StringUtils.getInstance().parseIntOrDefault(sizeField.getText(), 50));
                   mWatermark.setTextColor(new BaseColor(colorField.getColor()));
                   // Roman numerals also use an asset font, so only size, style and colour carry
                   // over from the dialog.
                   String pathNew = createWatermarkRoman(path,verticalPosition,alignment);
                   mFileUtilsAll.openFile(pathNew, FileUtils_all.FileType.e_PDF);}
               else if(numberFormat==0){

                   mWatermark.setWatermarkText("");
                   mWatermark.setFontFamily((Font.FontFamily) family.getSelectedItem());
                   mWatermark.setFontStyle(getStyleValueFromName((String) style.getSelectedItem()));
                   mWatermark.setRotationAngle(StringUtils.getInstance().parseIntOrDefault(angleField.getText(), 0));
                   mWatermark.setTextSize(StringUtils.getInstance().parseIntOrDefault(sizeField.getText(), 50));
                   mWatermark.setTextColor(new BaseColor(colorField.getColor()));
                   // The only branch whose font is built from the family chosen in the dialog.
                   String pathNew = createWatermark(path,verticalPosition,alignment);
                   mFileUtilsAll.openFile(pathNew, FileUtils_all.FileType.e_PDF);

               }     dialog.dismiss();

           }
           else {
               // Shown when the size check fails. The dialog stays open so the size can be
               // corrected.
               Toasty.error(mContext, "Use Maximum 50 Font size.", Toast.LENGTH_LONG,true).show();


           }

       }
    } catch (IOException | DocumentException e) {
        // Failures from a create method arrive here after that method has removed its partial
        // output. The dialog is not dismissed, so the user can retry.
        e.printStackTrace();
        StringUtils.getInstance().showSnackbar(mContext, R.string.cannot_add_watermark);
    }

        });

        // Showing the dialog returns at once. All work happens later in the listeners.
        dialog.show();
    }


    /**
     * Swaps each ASCII digit of the decimal form for its Arabic-Indic counterpart, one digit at a
     * time. For example, 12 becomes "١٢" and 305 becomes "٣٠٥". The order of the calls does not
     * matter because no replacement inserts an ASCII digit, and a leading minus sign is left as it
     * is.
     */
    public String convertToArabic(int value) {
        String newValue = ("" + value).replaceAll("1", "١");
        newValue = newValue.replaceAll("2", "٢");
        newValue = newValue.replaceAll("3", "٣");
        newValue = newValue.replaceAll("4", "٤");
        newValue = newValue.replaceAll("5", "٥");
        newValue = newValue.replaceAll("6", "٦");
        newValue = newValue.replaceAll("7", "٧");
        newValue = newValue.replaceAll("8", "٨");
        newValue = newValue.replaceAll("9", "٩");
        newValue = newValue.replaceAll("0", "٠");
        return newValue;
    }

    public String convertToRoman(int n) {
String romans= ("" + n).replaceAll("1", "I");
        romans = romans.replaceAll("2","II");
        romans = romans.replaceAll("3","III");
        romans = romans.replaceAll("4","IV");
        romans= romans.replaceAll("5", "V");
      romans = romans.replaceAll("6","VI");
      romans = romans.replaceAll("7","VII");
      romans = romans.replaceAll("8","VIII");
      romans = romans.replaceAll("9","IX");
      romans = romans.replaceAll("10","X");
      romans = romans.replaceAll("11","XI");
      romans = romans.replaceAll("12","XII");
      romans = romans.replaceAll("13","XIII");
      romans = romans.replaceAll("14","XIV");
    romans = romans.replaceAll("15","XV");
    romans = romans.replaceAll("16","XVI");
    romans= romans.replaceAll("17","XVII");
    romans= romans.replaceAll("18","XVIII");
    romans= romans.replaceAll("19","XIX");
    romans= romans.replaceAll("20","XX");
    romans= romans.replaceAll("21","XXI");
    romans= romans.replaceAll("22","XXII");
    romans= romans.replaceAll("23","XXIII");
    romans= romans.replaceAll("24","XXIV");
    romans= romans.replaceAll("25","XXV");
    romans =romans.replaceAll("26","XXVI");
    romans =romans.replaceAll("27","XXVII");
    romans =romans.replaceAll("28","XXVIII");
    romans =romans.replaceAll("29","XXIX");
    romans =romans.replaceAll("30","XXX");
    romans =romans.replaceAll("31","XXXI");
    romans =romans.replaceAll("32","XXXII");
    romans =romans.replaceAll("33","XXXIII");
    romans =romans.replaceAll("34","XXXIV");
    romans =romans.replaceAll("35","XXXV");
    romans =romans.replaceAll("36","XXXVI");
    romans =romans.replaceAll("37","XXXVII");
    romans =romans.replaceAll("38","XXXVIII");
    romans =romans.replaceAll("39","XXXIX");
    romans =romans.replaceAll("40","XL");
        romans =romans.replaceAll("39","XXXIX");
        romans =romans.replaceAll("40","XL");
        romans =romans.replaceAll("39","XXXIX");
        romans =romans.replaceAll("40","XL");


        return romans;
}
    /**
     * Writes a copy of path with plain decimal page numbers and returns the new file's path. A
     * record is added to the database only when drawing succeeds.
     */
    private String createWatermark(String path,int verticalPosition, int alignment) throws IOException, DocumentException {
       // The output name replaces the trailing PDF extension with the watermarked suffix. (?i)
       // matches the extension in any letter case, Pattern.quote makes a dot in it literal, and $
       // limits the match to the end. A path without that ending is passed on unchanged.
       String outPath = mFileUtilsAll.getUniqueFileName(path.replaceFirst("(?i)" + Pattern.quote(mContext.getString(R.string.pdf_ext)) + "$", mContext.getString(R.string.watermarked_file)));
       // The reader is opened before the output stream, so an unreadable source fails before any
       // output file is created.
       PdfReader pdfReader = new PdfReader(path);
        FileOutputStream outputStream = new FileOutputStream(outPath);
        try {
        // Stamps onto a copy streamed to outPath and leaves the source file untouched.
        PdfStamper pdfStamper = new PdfStamper(pdfReader, outputStream);

        // One Font serves every page and is built from the settings the OK handler stored.
        Font font = new Font(mWatermark.getFontFamily(), mWatermark.getTextSize(), mWatermark.getFontStyle(), mWatermark.getTextColor());
        // iText pages are numbered from 1. For a 3-page file, total is 4 and i runs 1, 2, 3.
        int total = pdfReader.getNumberOfPages() + 1;
        for (int i = 1; i < total; i++) {
            // The size includes page rotation, so positions follow the page as it is displayed.
            Rectangle pagesize = pdfReader.getPageSizeWithRotation(i);

            float left = pagesize.getLeft();
            float right = pagesize.getRight();
            float top = pagesize.getTop();
            float bottom = pagesize.getBottom();

            // Content drawn on this layer sits above the page's existing content.
            PdfContentByte over = pdfStamper.getOverContent(i);

            // verticalPosition: 0 = bottom, 1 = top; alignment: 0 = left, 1 = right, 2 = center
            if (verticalPosition==0&&alignment==2) {

                // Bottom centre: for a page from (0,0) to (595,842), x is 297.5 and y is 0, so the
                // text rests on the bottom edge.
                ColumnText.showTextAligned(over, Element.ALIGN_CENTER, new Phrase(String.valueOf(i), font),((pagesize.getLeft() +pagesize.getRight()) / 2), 0, mWatermark.getRotationAngle());

            }
            else if(verticalPosition==1&&alignment==2){

                // Top centre: y is top plus bottom minus 30, which is 812 on that page.
                ColumnText.showTextAligned(over, Element.ALIGN_CENTER, new Phrase(String.valueOf(i), font),((pagesize.getLeft() + pagesize.getRight()) / 2), ((pagesize.getTop() + pagesize.getBottom())-30), mWatermark.getRotationAngle());

            }
                else if(verticalPosition==0&&alignment==1){

                // Bottom right: with ALIGN_RIGHT, the text ends at x, which is 565 on that page,
                // with y at 0.
                ColumnText.showTextAligned(over, Element.ALIGN_RIGHT, new Phrase(String.valueOf(i), font),((pagesize.getLeft() +pagesize.getRight()-30)), 0, mWatermark.getRotationAngle());

            }
            else if(verticalPosition==1&&alignment==1){

                // Top right sits 50 points in from the right edge and 50 down from the top, at
                // (545, 792) on that page.
                ColumnText.showTextAligned(over, Element.ALIGN_RIGHT, new Phrase(String.valueOf(i), font),((pagesize.getLeft() + pagesize.getRight())-50), ((pagesize.getTop() + pagesize.getBottom())-50), mWatermark.getRotationAngle());

            }
                else if(verticalPosition==1&&alignment==0){

                // Top left uses a fixed x of 30 whatever the page's left edge is. y is 792 on that
                // page.
                ColumnText.showTextAligned(over, 4, new Phrase(String.valueOf(i), font),30, ((pagesize.getTop() + pagesize.getBottom())-50), mWatermark.getRotationAngle());

            }
            else if(verticalPosition==0&&alignment==0){
                // Bottom left sits at the fixed point (30, 30).
                ColumnText.showTextAligned(over, 4, new Phrase(String.valueOf(i), font),30, 30, mWatermark.getRotationAngle());

            }

        }
        // Closing the stamper writes the stamped PDF to outPath. The reader is closed after it
        // because the stamper reads from it until then.
        pdfStamper.close();
        pdfReader.close();
        } catch (Exception e) {
            // A failure midway closes the files and removes the partial output.
            outputStream.close();
            pdfReader.close();
            new File(outPath).delete();
            // This compiles under the method's throws clause because Java rethrows only the
            // checked types the try body can throw. Unchecked exceptions pass through as well.
            throw e;
        }
        // Insert to the database
        new DatabaseHelper(mContext).insertRecord(outPath, mContext.getString(R.string.watermarked));
        // Reached only after a successful write and database insert.
        return outPath;
    }

    /**
     * Follows createWatermark step for step, but each number is converted by convertToArabic and
     * set in a font loaded from an asset path.
     */
    private String createWatermarkArabic(String path,int verticalPosition, int alignment) throws IOException, DocumentException {
        String outPath = mFileUtilsAll.getUniqueFileName(path.replaceFirst("(?i)" + Pattern.quote(mContext.getString(R.string.pdf_ext)) + "$", mContext.getString(R.string.watermarked_file)));

        PdfReader pdfReader = new PdfReader(path);
        FileOutputStream outputStream = new FileOutputStream(outPath);
        try {
        PdfStamper pdfStamper = new PdfStamper(pdfReader, outputStream);
        // IDENTITY_H addresses glyphs by Unicode, which the Arabic-Indic digits need. Only size,
        // style and colour come from mWatermark here.
        Font font = FontFactory.getFont("assets/font/arabiclanguage.ttf", BaseFont.IDENTITY_H, mWatermark.getTextSize(), mWatermark.getFontStyle(), mWatermark.getTextColor());
    // One ligaturizer is created before the loop and reused for every page.
    LanguageProcessor languageProcessor = new ArabicLigaturizer();


        int total = pdfReader.getNumberOfPages() + 1;
        for (int i = 1; i < total; i++) {
            Rectangle pagesize = pdfReader.getPageSizeWithRotation(i);
            PdfContentByte over = pdfStamper.getOverContent(i);

            // For page 7 this gives "٧", and for page 12 it gives "١٢".
            String number = convertToArabic(i);

            // The digit string is passed through the ligaturizer before it is set in the paragraph
            // with the asset font.
            Paragraph paragraph = new Paragraph(languageProcessor.process(number), font);
            Phrase phrase = new Phrase(paragraph);

            if (verticalPosition==0&&alignment==2) {

                // Positions match createWatermark branch for branch. Only the phrase drawn
                // differs.
                ColumnText.showTextAligned(over, Element.ALIGN_CENTER, phrase, ((pagesize.getLeft() +pagesize.getRight()) / 2), 0, mWatermark.getRotationAngle());            }
            else if(verticalPosition==1&&alignment==2){

                ColumnText.showTextAligned(over, Element.ALIGN_CENTER, phrase,((pagesize.getLeft() + pagesize.getRight()) / 2), ((pagesize.getTop() + pagesize.getBottom())-30), mWatermark.getRotationAngle());

            }
            else if(verticalPosition==0&&alignment==1){

                ColumnText.showTextAligned(over, Element.ALIGN_RIGHT, phrase ,((pagesize.getLeft() +pagesize.getRight()-30)), 0, mWatermark.getRotationAngle());
            }
            else if(verticalPosition==1&&alignment==1){

                ColumnText.showTextAligned(over, Element.ALIGN_RIGHT, phrase ,((pagesize.getLeft() + pagesize.getRight())-50), ((pagesize.getTop() + pagesize.getBottom())-50), mWatermark.getRotationAngle());

            }
            else if(verticalPosition==1&&alignment==0){

                ColumnText.showTextAligned(over, 4, phrase ,30, ((pagesize.getTop() + pagesize.getBottom())-50), mWatermark.getRotationAngle());

            }
            else if(verticalPosition==0&&alignment==0){
                ColumnText.showTextAligned(over, 4, phrase ,30, 30, mWatermark.getRotationAngle());
            }

        }
        // Closing the stamper writes the file, and the reader is closed after it for the same
        // reason as in createWatermark.
        pdfStamper.close();
        pdfReader.close();
        } catch (Exception e) {
            // A failure midway closes the files and removes the partial output.
            outputStream.close();
            pdfReader.close();
            new File(outPath).delete();
            throw e;
        }

        // Insert to the database
        new DatabaseHelper(mContext).insertRecord(outPath, mContext.getString(R.string.watermarked));
        return outPath;
    }

    /**
     * Follows createWatermark step for step, but each number comes from RomanNumeralConverter and
     * is set in a font loaded from an asset path.
     */
    private String createWatermarkRoman(String path,int verticalPosition, int alignment) throws IOException, DocumentException {

        String outPath = mFileUtilsAll.getUniqueFileName(path.replaceFirst("(?i)" + Pattern.quote(mContext.getString(R.string.pdf_ext)) + "$", mContext.getString(R.string.watermarked_file)));
        PdfReader pdfReader = new PdfReader(path);
        FileOutputStream outputStream = new FileOutputStream(outPath);
        try {
        PdfStamper pdfStamper = new PdfStamper(pdfReader, outputStream);
        // Loaded with IDENTITY_H like the Arabic font. The dialog's family is not used, only size,
        // style and colour.
        Font font = FontFactory.getFont("assets/font/romanfonts.ttf", BaseFont.IDENTITY_H, mWatermark.getTextSize(), mWatermark.getFontStyle(), mWatermark.getTextColor());

        int total = pdfReader.getNumberOfPages() + 1;
        for (int i = 1; i < total; i++) {
            Rectangle pagesize = pdfReader.getPageSizeWithRotation(i);
            PdfContentByte over = pdfStamper.getOverContent(i);

                // A new converter is built on every pass of the loop, once per page.
                RomanNumeralConverter romanNumeralConverter = new RomanNumeralConverter();
                // Page numbers come from RomanNumeralConverter, not from convertToRoman.
                String  number = romanNumeralConverter.generate(i);
                // The numeral is wrapped in a Paragraph carrying the asset font, then in a Phrase
                // for showTextAligned.
                Paragraph paragraph = new Paragraph(number, font);
                Phrase phrase = new Phrase(paragraph);

            // Positions match createWatermark branch for branch. Only the phrase drawn differs.
            if (verticalPosition==0&&alignment==2) {

                ColumnText.showTextAligned(over, Element.ALIGN_CENTER, phrase, ((pagesize.getLeft() +pagesize.getRight()) / 2), 0, mWatermark.getRotationAngle());            }
            else if(verticalPosition==1&&alignment==2){

                ColumnText.showTextAligned(over, Element.ALIGN_CENTER, phrase,((pagesize.getLeft() + pagesize.getRight()) / 2), ((pagesize.getTop() + pagesize.getBottom())-30), mWatermark.getRotationAngle());

            }
            else if(verticalPosition==0&&alignment==1){

                ColumnText.showTextAligned(over, Element.ALIGN_RIGHT, phrase ,((pagesize.getLeft() +pagesize.getRight()-30)), 0, mWatermark.getRotationAngle());
            }
            else if(verticalPosition==1&&alignment==1){

                ColumnText.showTextAligned(over, Element.ALIGN_RIGHT, phrase ,((pagesize.getLeft() + pagesize.getRight())-50), ((pagesize.getTop() + pagesize.getBottom())-50), mWatermark.getRotationAngle());

            }
            else if(verticalPosition==1&&alignment==0){

                ColumnText.showTextAligned(over, 4, phrase ,30, ((pagesize.getTop() + pagesize.getBottom())-50), mWatermark.getRotationAngle());

            }
            else if(verticalPosition==0&&alignment==0){
                ColumnText.showTextAligned(over, 4, phrase ,30, 30, mWatermark.getRotationAngle());
            }
            }

        // Closing the stamper writes the file before the reader is closed.
        pdfStamper.close();
        pdfReader.close();
        } catch (Exception e) {
            // A failure midway closes the files and removes the partial output.
            outputStream.close();
            pdfReader.close();
            new File(outPath).delete();
            throw e;
        }

        // Insert to the database
        new DatabaseHelper(mContext).insertRecord(outPath, mContext.getString(R.string.watermarked));
        return outPath;
    }

    /**
     * Maps a style name from the fontStyles array to its iText style constant. Any other name,
     * including "NORMAL", gives Font.NORMAL. A null name throws NullPointerException from the
     * String switch.
     */
    public static int getStyleValueFromName(String styleName) {
        switch (styleName) {
            case "BOLD":
                return Font.BOLD;
            case "ITALIC":
                return Font.ITALIC;
            case "UNDERLINE":
                return Font.UNDERLINE;
            case "STRIKETHRU":
                return Font.STRIKETHRU;
            case "BOLDITALIC":
                return Font.BOLDITALIC;
            default:
                return Font.NORMAL;
        }
    }

    /**
     * The reverse of getStyleValueFromName. BOLDITALIC is BOLD | ITALIC, so 3 maps back to
     * "BOLDITALIC". A combination with no single listed constant, such as BOLD | UNDERLINE, falls
     * back to "NORMAL".
     */
    public static String getStyleNameFromFont(int styleValue) {
        switch (styleValue) {
            case Font.NORMAL:
                return "NORMAL";
            case Font.BOLD:
                return "BOLD";
            case Font.ITALIC:
                return "ITALIC";
            case Font.UNDERLINE:
                return "UNDERLINE";
            case Font.STRIKETHRU:
                return "STRIKETHRU";
            case Font.BOLDITALIC:
                return "BOLDITALIC";
            default:
                return "NORMAL";
        }
    }

}
