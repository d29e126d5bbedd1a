package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.database.DatabaseHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Adds a password to a PDF or removes it. Each asks for the password in a dialog, then writes a
 * new file beside the source ("a.pdf" gives "a_encrypted.pdf" or "a_decrypted.pdf"), leaving the
 * source unchanged.
 */
public class PDFEncryptionUtility {

    private final Activity mContext;
    private final FileUtils_all mFileUtilsAll;

    public PDFEncryptionUtility(Activity context) {
        mContext = context;
        mFileUtilsAll = new FileUtils_all(context);
    }

    /**
     * Asks for a password and writes an encrypted copy of the PDF that needs it to open. The same
     * password is the owner password, so it also unlocks the file for removePassword.
     *
     * @param unused callers pass null
     */
    public void setPassword(final String path, final Object unused) {
        final MaterialDialog dialog = createPasswordDialog(R.string.set_password);
        final EditText passwordInput = dialog.getCustomView().findViewById(R.id.password);
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(v -> {
            if (StringUtils.getInstance().isEmpty(passwordInput.getText())) {
                StringUtils.getInstance().showSnackbar(mContext, R.string.snackbar_password_cannot_be_blank);
                return;
            }
            byte[] password = passwordInput.getText().toString().getBytes();
            String outPath = mFileUtilsAll.getUniqueFileName(path.replaceFirst("(?i)" + Pattern.quote(mContext.getString(R.string.pdf_ext)) + "$",
                    mContext.getString(R.string.encrypted_file)));
            try {
                PdfReader reader = new PdfReader(path);
                PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outPath));
                stamper.setEncryption(password, password, PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY,
                        PdfWriter.ENCRYPTION_AES_128);
                stamper.close();
                reader.close();
                new DatabaseHelper(mContext).insertRecord(outPath, mContext.getString(R.string.encrypted));
                dialog.dismiss();
                StringUtils.getInstance().showSnackbar(mContext, R.string.password_added);
            } catch (IOException | DocumentException e) {
                e.printStackTrace();
                StringUtils.getInstance().showSnackbar(mContext, R.string.cannot_add_password);
            }
        });
        dialog.show();
    }

    /**
     * Asks for the PDF's password and writes a copy without it, then opens the copy. A wrong
     * password writes nothing and leaves the dialog open.
     *
     * @param unused callers pass null
     */
    public void removePassword(final String path, final Object unused) {
        final MaterialDialog dialog = createPasswordDialog(R.string.remove_password);
        final EditText passwordInput = dialog.getCustomView().findViewById(R.id.password);
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(v -> {
            String outPath = mFileUtilsAll.getUniqueFileName(path.replaceFirst("(?i)" + Pattern.quote(mContext.getString(R.string.pdf_ext)) + "$",
                    mContext.getString(R.string.decrypted_file)));
            try {
                PdfReader reader = new PdfReader(path, passwordInput.getText().toString().getBytes());
                Document document = new Document();
                PdfCopy copy = new PdfCopy(document, new FileOutputStream(outPath));
                document.open();
                // the user password gives no owner rights: copy the pages, unencrypted
                PdfReader.unethicalreading = true;
                copy.addDocument(reader);
                PdfReader.unethicalreading = false;
                document.close();
                reader.close();
                new DatabaseHelper(mContext).insertRecord(outPath, mContext.getString(R.string.decrypted));
                dialog.dismiss();
                mFileUtilsAll.openFile(outPath, FileUtils_all.FileType.e_PDF);
            } catch (BadPasswordException e) {
                StringUtils.getInstance().showSnackbar(mContext, R.string.wrong_password);
            } catch (IOException | DocumentException e) {
                e.printStackTrace();
                StringUtils.getInstance().showSnackbar(mContext, R.string.cannot_remove_password);
            }
        });
        dialog.show();
    }

    // a dialog with one password field, OK and Cancel; OK's click is the caller's
    private MaterialDialog createPasswordDialog(int titleRes) {
        return new MaterialDialog.Builder(mContext)
                .title(mContext.getString(titleRes))
                .customView(R.layout.custom_password_dialog, true)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .build();
    }
}
