/*
 * The output path is worked out from the argument path first. extractText then reads every page
 * with iText, and only when the whole text is in memory is the UTF-8 file written and both views
 * filled. Any IOException on the way shows the failure text and a toast instead. onAttach must run
 * first to set mActivity and mFileUtilsAll.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.FileUtils_all;

import es.dmoral.toasty.Toasty;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Extracts the text of the PDF in the "edttext" argument as soon as it opens: writes it, page
 * after page, to a text file beside the PDF and shows the file's path and the text.
 */
public class ExtractTextFragment extends Fragment {

    private Activity mActivity;
    private FileUtils_all mFileUtilsAll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extract_text, container, false);
        TextView info = view.findViewById(R.id.extract_text_info);
        TextView textView = view.findViewById(R.id.extracted_text);
        String path = getArguments().getString("edttext");
        String textPath = mFileUtilsAll.getUniqueFileName(
                path.replaceFirst("(?i)" + Pattern.quote(mActivity.getString(R.string.pdf_ext)) + "$", ".txt"));
        try {
            // Reading the PDF before opening the writer means a PDF that can't be parsed leaves no
            // text file.
            String text = extractText(path);
            // The charset is given explicitly instead of relying on the platform default.
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(textPath), StandardCharsets.UTF_8)) {
                writer.write(text);
            }
            info.setText(getString(R.string.extract_text_saved, textPath));
            textView.setText(text);
        } catch (IOException e) {
            info.setText(R.string.extract_text_failed);
            Toasty.error(mActivity, getString(R.string.extract_text_failed), Toast.LENGTH_SHORT, true).show();
        }
        return view;
    }

    // the text of every page, pages separated by a blank line
    private String extractText(String path) throws IOException {
        PdfReader reader = new PdfReader(path);
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            // iText pages are 1-based; every page, the last included, is followed by "\n\n".
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append("\n\n");
        }
        reader.close();
        return text.toString();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mFileUtilsAll = new FileUtils_all(mActivity);
    }
}
