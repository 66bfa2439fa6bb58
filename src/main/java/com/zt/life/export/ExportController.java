/*
 * Declares an empty public class in the export package.
 */
package com.zt.life.export;

public class ExportController {
}
