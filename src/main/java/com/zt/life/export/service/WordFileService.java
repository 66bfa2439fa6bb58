/*
 * Fills a Word template with a data object's fields and sends the result to the client.
 * exportWordFile has formatWordData walk the object by reflection, putting values into a tag map
 * and loop-table bindings into a poi-tl builder. It then builds the configuration, compiles the
 * template from the template folder under the local storage path, renders the map and hands the
 * document to DownloadService.
 */
package com.zt.life.export.service;

import cn.hutool.core.util.ReflectUtil;

import com.deepoove.poi.XWPFTemplate;
import com.deepoove.poi.config.Configure;
import com.deepoove.poi.config.ConfigureBuilder;
import com.deepoove.poi.data.PictureRenderData;
import com.deepoove.poi.policy.HackLoopTableRenderPolicy;
import com.zt.life.export.dto.WordFile;
import com.zt.life.oss.OssEncryptService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @Description: word生成接口
 */
@Service
public class WordFileService {
    @Value("${zt.oss.local-path}")
    private String localPath;

    @Autowired
    private OssEncryptService ossEncryptService;

    /**
     * @param dataObj
     * @Description:	word文档导出
     * @Return: void
     */
    public void exportWordFile(HttpServletRequest request, Object dataObj,
                               WordFile wordFile, HttpServletResponse response)
            throws UnsupportedEncodingException, FileNotFoundException {
        //准备数据模型
        Map<String, Object> wordData = new HashMap<String, Object>();
        //循环读取行配置
        ConfigureBuilder builder = null;
        //配置对象
        Configure config = null;

        builder = Configure.newBuilder();
        //格式化word数据格式
        formatWordData(dataObj, wordData, builder);

        //创建配置对象
        config = builder.build();

        //读取模板文件，生成word文档
        File fl = new File(localPath + "/template/" + wordFile.getModulePath());
        FileInputStream fs = new FileInputStream(fl);
        XWPFTemplate template;
        if (null != config) {
            template = XWPFTemplate.compile(fs, config);
        } else {
            template = XWPFTemplate.compile(fs);
        }
        //生成新的word
        template.render(wordData);
        //下载word名称
        DownloadService.download(request,  response, template, wordFile.getWordName());
    }

    // 格式化word数据格式
    public void formatWordData(Object dataObj,
                               Map<String, Object> wordData, ConfigureBuilder builder) {
        // 用于存放自定义元素的真实值
        Object fieldValue = null;
        Field[] fields = ReflectUtil.getFields(dataObj.getClass());
        //遍历
        for (Field field : fields) {//遍历对象属性,取出key
            field.setAccessible(true);

            String fieldName = field.getName();
            String typeName = field.getType().getName();
           //获取集合参数的真实值
            fieldValue = ReflectUtil.getFieldValue(dataObj, field.getName());
            // Fields whose types are classes in the com.zt.life.modules packages are flattened
            // into the same map and builder by recursion, so their own fields become top-level
            // tags.
            if (typeName.contains("com.zt.life.modules")) {//是否是实体对象
                formatWordData(fieldValue, wordData, builder);
            } else {
                if (field.getType().getName()
                        .equals("java.util.List")) {
                    // The list itself is still stored below under the same name. The bound policy
                    // makes that tag repeat a table row for each element.
                    builder.bind(fieldName, new HackLoopTableRenderPolicy());
                } else if (fieldValue != null){
                    // Only Date fields whose name contains "Date" are formatted, as year-month-day
                    // text with Chinese unit characters. Other values keep their own toString()
                    // form.
                    if (typeName.contains("java.util.Date") && fieldName.contains("Date")){//判断时分秒只存在日期的格式化
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                        fieldValue = sdf.format(fieldValue);
                    }
                    String valStr = fieldValue.toString();
                    //判断是否为图片
                    if(valStr.contains("文件图片:")) {
                        // The text after the image marker is a path relative to the local storage
                        // path, so marker + "sign/a.png" resolves to localPath + "sign/a.png".
                        valStr = localPath + valStr.replace("文件图片:", "");
                        File file = new File(valStr);
                        // 判断签章存在与否
                        if (file.exists()&&!localPath.equals(valStr)) {
                            //获取图片的宽高
                            try (InputStream in = ossEncryptService.decrypt(file);
                                 InputStream imageStream = ossEncryptService.decrypt(file)){
                                // The file is decrypted twice because reading the image size
                                // consumes one stream. The second stream feeds the picture data.
                                BufferedImage bufferedImage = ImageIO.read(imageStream);
                                int width = bufferedImage.getWidth();
                                int height = bufferedImage.getHeight();
                                // Images wider than 900 pixels are scaled to 900 wide, keeping the
                                // aspect ratio with integer division: 1800×1200 becomes 900×600.
                                if(width > 900) {
                                    int w = 900;
                                    int h = 900 * height / width;
                                    fieldValue = new PictureRenderData(w, h, ".png", in);
                                } else {
                                    fieldValue = new PictureRenderData(width, height, ".png", in);
                                }
                            } catch (IOException e) {
                                // If reading fails, fieldValue keeps the original marker value.
                                e.printStackTrace();
                            }

                        } else {
                            // A missing file, or a marker with nothing after it so that the path
                            // equals localPath, yields a 100×30 placeholder, noSign.png, from the
                            // template folder.
                            fieldValue = new PictureRenderData(100, 30,
                                    localPath + "template/" + "noSign" + ".png");
                        }
                    }
                }
                if(wordData.get(fieldName) == null) {
                    wordData.put(fieldName, fieldValue);
                }
            }
            // Keys are set only while absent or null, so the first non-null value wins when
            // recursion brings repeated names. This also stores a nested object under its own
            // field name if nothing has filled that key.
            if (wordData.get(fieldName) == null) {
                wordData.put(fieldName, fieldValue);
            }
        }//for 循环结束
    }


}
