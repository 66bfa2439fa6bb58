/*
 * Downloads a Word template through /export/module and checks three things: the body matches the
 * file of that name in the template folder under the configured local path, and the header carries
 * the URL-encoded name. A name that reaches out through a parent folder gets an empty body.
 */
package com.zt.life.export;

import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockHttpServletResponse;

import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** GET /export/module: a template file of zt.oss.local-path/template/ by name. */
class ExportModuleApiTest extends ApiTestBase {

    @Value("${zt.oss.local-path}")
    private String localPath;

    @Test
    void templateDownloadByName() throws Exception {
        String name = "配置项出库申请单.docx";
        MockHttpServletResponse response = raw(get("/export/module").param("resourcePath", "life")
                .param("fileName", name), adminToken()).getResponse();
        assertArrayEquals(Files.readAllBytes(Paths.get(localPath, "template", name)), response.getContentAsByteArray());
        // The file name is URL-encoded as UTF-8 inside the attachment header.
        assertEquals("attachment;filename=" + URLEncoder.encode(name, "UTF-8"), response.getHeader("Content-disposition"));

        // a name that climbs out of the template folder gets nothing
        response = raw(get("/export/module").param("resourcePath", "life")
                .param("fileName", "../template/" + name), adminToken()).getResponse();
        // Even though ../template/ leads back to the same file, the request returns no bytes.
        assertEquals(0, response.getContentAsByteArray().length);
    }
}
