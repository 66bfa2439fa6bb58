/*
 * Stand-in for com.aspose.words.Document from Aspose.Words, a commercial library that no registry
 * here serves. It holds only the members LocalStorageService.content2 uses (new Document(InputStream)
 * and save(OutputStream, SaveFormat.DOCX)) and converts a Word 97-2003 .doc into a .docx with
 * Apache POI: the text of each paragraph read by HWPF becomes one XWPF paragraph. Formatting,
 * tables layout, images and headers are not carried over.
 */
package com.aspose.words;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

/**
 * A .doc document read into its paragraph texts.
 */
public class Document {

    private final List<String> paragraphs = new ArrayList<>();

    /**
     * Reads a Word 97-2003 (.doc) document from the stream.
     */
    public Document(InputStream stream) throws IOException {
        try (HWPFDocument doc = new HWPFDocument(stream);
             WordExtractor extractor = new WordExtractor(doc)) {
            for (String text : extractor.getParagraphText()) {
                paragraphs.add(clean(WordExtractor.stripFields(text)));
            }
        }
    }

    /**
     * Writes the document to the stream in the given format; only {@link SaveFormat#DOCX} is supported.
     */
    public void save(OutputStream stream, int saveFormat) throws IOException {
        if (saveFormat != SaveFormat.DOCX) {
            throw new IllegalArgumentException("Unsupported save format: " + saveFormat);
        }
        try (XWPFDocument docx = new XWPFDocument()) {
            for (String text : paragraphs) {
                XWPFParagraph paragraph = docx.createParagraph();
                XWPFRun run = paragraph.createRun();
                // a line break inside a paragraph becomes a break in the run
                String[] lines = text.split("\n", -1);
                for (int i = 0; i < lines.length; i++) {
                    if (i > 0) {
                        run.addBreak();
                    }
                    run.setText(lines[i], i);
                }
            }
            docx.write(stream);
        }
    }

    /**
     * Drops the paragraph end and the Word control characters that XML cannot hold: a table cell
     * end becomes a tab, a manual line break a newline.
     */
    private static String clean(String text) {
        String s = text;
        while (s.endsWith("\r") || s.endsWith("\n")) {
            s = s.substring(0, s.length() - 1);
        }
        s = s.replace('\u0007', '\t').replace('\u000B', '\n').replace("\r", "\n");
        return s.replaceAll("[\\u0000-\\u0008\\u000C\\u000E-\\u001F]", "");
    }
}
