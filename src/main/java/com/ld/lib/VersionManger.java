/*
 * Loads, once per process, a table of bundled file versions and checksums, and answers whether a
 * file path at a given version or MD5 already ships with the app. The private constructor unzips
 * version.xml from the asset res/version.ldf and turns each i element into a map keyed by its p
 * attribute. It then overwrites the m values of paths named in res/js_md5.json. IsFileCached reads
 * that table; if loading stops partway, only what was stored before then is available.
 */
package com.ld.lib;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VersionManger{
    private static String TAG = "VersionManger";

    /**
     * Built on the first getInstance call; the constructor reads assets through LDActivity's main
     * activity.
     */
    private static VersionManger instance = null;
    public static VersionManger getInstance() {
        if (instance == null) {
            instance = new VersionManger();
        }
        return instance;
    }

    /**
     * Maps each path to its attributes p, s, l and m, with the element text stored under v.
     */
    private HashMap<String, HashMap<String, String>> m_version_map = new HashMap<String, HashMap<String, String>>();
    private VersionManger(){
        try {
            //读取版本相关信息
            String xml_str = "";
            InputStream is = LDActivity.getMainActivity().getAssets().open("res/version.ldf");
            ZipInputStream zs = new ZipInputStream(is);
            // Walks every entry but reads only those named version.xml; if several share that
            // name, their text is joined.
            while (true) {
                ZipEntry ze = zs.getNextEntry();
                if (ze == null) {
                    break;
                }
                if (ze.isDirectory()) {
                    Log.e(TAG, "version.ldf isDirectory");
                }
                if (!ze.getName().equals("version.xml")) {
                    Log.e(TAG, "version.ldf error file name" + ze.getName());
                    continue;
                }

                // getSize is -1 when the size is not known in advance, and a 1 MiB buffer is used
                // instead. The loop below reads until the entry ends, so the buffer size only sets
                // the chunk size.
                int buffer_len = (int) ze.getSize();
                if( buffer_len == -1)
                {
                    buffer_len = 1024*1024;
                }
                byte[] buffer = new byte[buffer_len];
                ByteArrayOutputStream entry_bytes = new ByteArrayOutputStream();
                while (true) {

                    int count = zs.read(buffer, 0, buffer_len);
                    if (count <= 0) {
                        break;
                    } else {
                        entry_bytes.write(buffer, 0, count);
                    }
                }
                xml_str += entry_bytes.toString("utf-8");

            }
            zs.closeEntry();
            zs.close();

            //解析版本XML

            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            InputStream xml_is = new ByteArrayInputStream(xml_str.getBytes());
            Document document = builder.parse(xml_is);

            NodeList i_node_list = document.getElementsByTagName("i");
            // Each i element needs p, s, l and m attributes; a later element with the same p
            // replaces an earlier one.
            for (int i = 0; i < i_node_list.getLength(); i++) {
                Node n = i_node_list.item(i);
                NamedNodeMap attris = n.getAttributes();
                String v = n.getTextContent();
                String p = attris.getNamedItem("p").getTextContent();
                String s = attris.getNamedItem("s").getTextContent();
                String l = attris.getNamedItem("l").getTextContent();
                String m = attris.getNamedItem("m").getTextContent();

                HashMap<String, String> tmp_map = new HashMap<String, String>();
                tmp_map.put("p", p);
                tmp_map.put("s", s);
                tmp_map.put("l", l);
                tmp_map.put("m", m);
                tmp_map.put("v", v);


                m_version_map.put(p, tmp_map);
            }

            //读取MD5相关文件
            InputStream js_md5_is = LDActivity.getMainActivity().getAssets().open("res/js_md5.json");
            // available() is taken as the whole asset length, and the asset is read in one call.
            byte[] buffer = new byte[js_md5_is.available()];
            js_md5_is.read(buffer);
            js_md5_is.close();

            String json_str = new String(buffer, "utf-8");
            JSONArray json_array = new JSONArray(json_str);

            for (int i = 0; i < json_array.length(); i++) {
                String info = (String) json_array.get(i);

                // Each entry has the form "relative path|md5"; the limit of 2 keeps any further
                // '|' inside the value, so "a.js|x|y" maps web/a.js to "x|y".
                String[] param = info.split("\\|", 2);

                String tmp_key = "web/"+param[0];
                String tmp_value = param[1];

                // The path must already be in the table from version.xml; this entry's MD5
                // replaces its m value.
                HashMap<String, String> tmp_map = m_version_map.get(tmp_key);
                tmp_map.put("m", tmp_value);
                m_version_map.put(tmp_key, tmp_map);

            }

        }catch (Exception e){
            Log.i(TAG, "VersionManger Load version.ldf fail.");
        }

    }

    /**
     * True when the path is known and the given string equals either its v text or its m value,
     * with v checked first; an unknown path gives false.
     */
    boolean IsFileCached(String file_path, String version_or_md5) {
        boolean is_cached = false;

        if (m_version_map.containsKey(file_path)) {
            HashMap<String, String> tmp_map = m_version_map.get(file_path);
            if (tmp_map.get("v").equals(version_or_md5)) {
                is_cached = true;
            } else if (tmp_map.get("m").equals(version_or_md5)) {
                is_cached = true;
            }
        }

        return is_cached;
    }

}
