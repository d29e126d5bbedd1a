package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.interfaces;

/**
 * Callbacks of PDFUtils.compressPDF: started before the work, ended with the output path and
 * whether it was written.
 */
public interface OnPDFCompressedInterface {
    void pdfCompressionStarted();

    void pdfCompressionEnded(String path, Boolean success);
}
