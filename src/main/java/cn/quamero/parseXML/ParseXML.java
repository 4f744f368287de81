/*
 * Parses four kinds of XML server reply into static beans that other code reads once the call
 * returns. Each public parse method gets a SAX parser, wraps the UTF-8 bytes of the reply in the
 * shared static stream, and runs an anonymous handler. In that handler, startDocument replaces the
 * target bean, startElement records the current element's local name, and characters routes
 * non-blank trimmed text into the setter for that name. Every exception is swallowed, so a failed
 * parse leaves the bean partly filled, or unchanged from the previous call if the document never
 * started; close() always runs in finally.
 */
package cn.quamero.parseXML;

import cn.quamero.Bean.InitialBean;
import cn.quamero.Bean.RemindBean;
import cn.quamero.Bean.TimeResetBean;
import cn.quamero.Bean.UpdateBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParseXML {

    /**
     * Replaced by a new InitialBean at the start of every InitXmlParse document; callers read it
     * after that method returns.
     */
    public static InitialBean mInitialBean;
    public static UpdateBean mUpdateBean;
    public static TimeResetBean mRebuildTime;
    public static RemindBean mRemindBean;

    /**
     * Shared by all four parse methods; close() closes whichever stream was assigned last.
     */
    private static ByteArrayInputStream in;

    /**
     * Element names sn, seed, otp, initTime, expiredTime, msg, serverTime and errorCode select the
     * setters; any other element is ignored. A null str throws inside the try and is absorbed by
     * the catch.
     */
    public static void InitXmlParse(String str) {
        try {
            // If the parser could not be created this is null, and the parse call below then
            // throws a NullPointerException that the catch absorbs.
            SAXParser parser = getSAXParser();
            in = new ByteArrayInputStream(str.getBytes("utf-8"));
            DefaultHandler defaulthandler = new DefaultHandler() {
                private int step = 0;
                private String cur = "";

                @Override
                public void startDocument() throws SAXException {
                    mInitialBean = new InitialBean();
                    step = 0;
                }

                @Override
                public void startElement(String uri, String localName,
                                         String qName, Attributes attributes) throws SAXException {
                    // localName is filled because the factory is namespace-aware. cur is not
                    // cleared at endElement, so non-blank text after a closing tag still goes to
                    // the element opened last.
                    cur = localName;
                }

                @Override
                public void characters(char[] ch, int start, int length)
                        throws SAXException {
                    // Trimming drops whitespace-only runs such as indentation between tags.
                    String str = new String(ch, start, length).trim();
                    if ((str == null) || (str.equals(""))){
                        return;
                    }

                    // SAX may deliver one element's text in several calls; each call overwrites
                    // the field here, so only the last chunk survives a split.
                    if (cur.equals("sn")) {
                        mInitialBean.setSn(str);
                    } else if (cur.equals("seed")) {
                        mInitialBean.setSeed(str);
                    } else if (cur.equals("otp")) {
                        mInitialBean.setOtp(str);
                    } else if (cur.equals("initTime")) {
                        mInitialBean.setInitTime(str);
                    } else if (cur.equals("expiredTime")) {
                        mInitialBean.setEndTime(str);
                    } else if (cur.equals("msg")) {
                        mInitialBean.setMessage(str);
                    } else if (cur.equals("serverTime")) {
                        mInitialBean.setServerTime(str);
                    } else if (cur.equals("errorCode")) {
                        mInitialBean.setErrorCode(str);
                    }
                }


                @Override
                public void endElement(String uri, String localName, String name)
                        throws SAXException {
                    step++;
                }

                @Override
                public void endDocument() throws SAXException {
                    super.endDocument();
                }
            };
            // Blocks until the whole document is read; every handler callback runs on this thread
            // before the method returns.
            parser.parse(in, defaulthandler);
        } catch (Exception e) {

        }finally{
            close();
        }

    }

    /**
     * Fills mUpdateBean from a reply with url, desc, version, msg and os elements.
     */
    public static void UpdateXmlParse(String str) {
        try {
            SAXParser parser = getSAXParser();
            in = new ByteArrayInputStream(str.getBytes("utf-8"));
            DefaultHandler defaulthandler = new DefaultHandler() {
                private int step = 0;
                private String cur = "";

                @Override
                public void startDocument() throws SAXException {
                    mUpdateBean = new UpdateBean();
                    step = 0;
                }

                @Override
                public void startElement(String uri, String localName,
                                         String qName, Attributes attributes) throws SAXException {
                    cur = localName;
                }

                @Override
                public void characters(char[] ch, int start, int length)
                        throws SAXException {
                    String str = new String(ch, start, length).trim();
                    if ((str == null) || (str.equals(""))){
                        return;
                    }

                    if (cur.equals("url")) {
                        // url, desc and msg append rather than overwrite, so text split over
                        // several characters calls is joined. Each chunk is trimmed first, so a
                        // space at a chunk edge is lost.
                        mUpdateBean.setUrl(mUpdateBean.getUrl()==null? str:mUpdateBean.getUrl()+ str);
                    } else if (cur.equals("desc")) {
                        // Chunks of desc are joined with a newline: pieces "Fix A" and "Fix B"
                        // give "Fix A\nFix B". A null description takes the first piece as is.
                        mUpdateBean.setDes(mUpdateBean.getDes()==null? str:mUpdateBean.getDes()+ "\n" + str);
                    } else if (cur.equals("version")) {
                        mUpdateBean.setVersion(str);
                    } else if (cur.equals("msg")){
                        mUpdateBean.setErrorMsg(mUpdateBean.getErrorMsg()==null? str:mUpdateBean.getErrorMsg()+ str);
                    } else if (cur.equals("os")){
                        mUpdateBean.setOs(str);
                    }
                }


                @Override
                public void endElement(String uri, String localName, String name)
                        throws SAXException {
                    step++;
                }

                @Override
                public void endDocument() throws SAXException {
                    super.endDocument();
                }
            };
            parser.parse(in, defaulthandler);
        } catch (Exception e) {

        }finally{
            close();
        }

    }

    /**
     * Fills mRebuildTime from a reply with serverTime, msg and errorCode elements; the parameter
     * is the whole XML text.
     */
    public static void timeResetBeanXmlParse(String time) {
        try {
            SAXParser parser = getSAXParser();
            in = new ByteArrayInputStream(time.getBytes("utf-8"));
            DefaultHandler defaulthandler = new DefaultHandler() {
                private int step = 0;
                private String cur = "";

                @Override
                public void startDocument() throws SAXException {
                    // Assigned before any element callback, so a reply without recognised elements
                    // still yields a fresh empty bean rather than the previous one.
                    mRebuildTime = new TimeResetBean();
                    step = 0;
                }

                @Override
                public void startElement(String uri, String localName,
                                         String qName, Attributes attributes) throws SAXException {
                    cur = localName;
                }

                @Override
                public void characters(char[] ch, int start, int length)
                        throws SAXException {
                    String str = new String(ch, start, length).trim();
                    if ((str == null) || (str.equals(""))){
                        return;
                    }

                    if (cur.equals("serverTime")) {
                        mRebuildTime.setServerTime(str);
                    } else if (cur.equals("msg")) {
                        mRebuildTime.setMessage(str);
                    } else if (cur.equals("errorCode")) {
                        mRebuildTime.setErrorCode(str);
                    }
                }


                @Override
                public void endElement(String uri, String localName, String name)
                        throws SAXException {
                    step++;
                }

                @Override
                public void endDocument() throws SAXException {
                    super.endDocument();
                }
            };
            parser.parse(in, defaulthandler);
        } catch (Exception e) {

        }finally{
            close();
        }

    }


    /**
     * Fills mRemindBean from a reply with datetime, spname, result and msg elements; as in the
     * other methods, a split text node keeps only its last chunk.
     */
    public static void RemindXmlParse(String str) {
        try {
            SAXParser parser = getSAXParser();
            in = new ByteArrayInputStream(str.getBytes("utf-8"));
            DefaultHandler defaulthandler = new DefaultHandler() {
                private int step = 0;
                private String cur = "";

                @Override
                public void startDocument() throws SAXException {
                    mRemindBean = new RemindBean();
                    step = 0;
                }

                @Override
                public void startElement(String uri, String localName,
                                         String qName, Attributes attributes) throws SAXException {
                    cur = localName;

                }

                @Override
                public void characters(char[] ch, int start, int length)
                        throws SAXException {
                    String str = new String(ch, start, length).trim();
                    if ((str == null) || (str.equals(""))){
                        return;
                    }
                    if (cur.equals("datetime")) {
                        mRemindBean.setDateTime(str);
                    } else if (cur.equals("spname")) {
                        mRemindBean.setSpName(str);
                    } else if (cur.equals("result")) {
                        mRemindBean.setResult(str);
                    } else if (cur.equals("msg")) {
                        mRemindBean.setMsg(str);
                    }
                }


                @Override
                public void endElement(String uri, String localName, String name)
                        throws SAXException {
                    step++;
                }

                @Override
                public void endDocument() throws SAXException {
                    super.endDocument();
                }
            };
            parser.parse(in, defaulthandler);
        } catch (Exception e) {

        }finally{
            close();
        }

    }




    /**
     * Returns a namespace-aware, non-validating parser, or null when the factory or parser cannot
     * be created, since every exception is swallowed.
     */
    public static SAXParser getSAXParser() {
        SAXParserFactory sf = null;
        SAXParser sp = null;
        try {
            sf = SAXParserFactory.newInstance();
            sf.setNamespaceAware(true);
            sf.setValidating(false);
            // Refuse external entities where the parser supports switching them off
            try {
                // Both features share one try, so if the first call throws, the second is not
                // attempted.
                sf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                sf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
            }
            // Runs even when the feature calls failed, so a parser that rejects them is still
            // returned with its defaults.
            sp = sf.newSAXParser();
        } catch (Exception e) {
        }
        return sp;
    }

    /**
     * A close failure is ignored; closing a ByteArrayInputStream has no effect in any case.
     */
    private static void close() {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {

            }
        }
    }

}
