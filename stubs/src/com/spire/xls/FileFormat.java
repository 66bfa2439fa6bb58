/*
 * Stand-in for com.spire.xls.FileFormat from Spire.XLS, a commercial library that no registry here
 * serves. It holds only the member LocalStorageService.content2 uses: the Excel 2013 (.xlsx) format.
 */
package com.spire.xls;

/**
 * Workbook file formats understood by {@link Workbook#saveToStream(java.io.OutputStream, FileFormat)}.
 */
public enum FileFormat {
    /**
     * Office Open XML workbook (.xlsx).
     */
    Version2013
}
