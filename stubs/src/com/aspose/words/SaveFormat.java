/*
 * Stand-in for com.aspose.words.SaveFormat from Aspose.Words, a commercial library that no registry
 * here serves. It holds only the member LocalStorageService.content2 uses: the DOCX save format.
 */
package com.aspose.words;

/**
 * Save formats understood by {@link Document#save(java.io.OutputStream, int)}.
 */
public final class SaveFormat {

    /**
     * Office Open XML word-processing document (.docx).
     */
    public static final int DOCX = 1;

    private SaveFormat() {
    }
}
