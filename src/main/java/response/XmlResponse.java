/*
 * Parses an XML reply string with SAX in the constructor, recording a result code and description,
 * and gives subclasses three hooks to extend. Start tags call beginElement and end tags call
 * finishElement, and both feed into setElementState to raise or lower in-flags. Character data
 * goes to handleCharacters, which stores text under whichever flags are raised. Subclasses
 * override these hooks and call super so the base tags are still tracked.
 */
package response;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XmlResponse
{
    /*-----------------------------------------------------*/
    /* Response code
    /*-----------------------------------------------------*/
    protected int resCode = -1; private boolean inResCode;

    /*-----------------------------------------------------*/
    /* Description text of the response
    /*-----------------------------------------------------*/
    protected String description = ""; private boolean inDescription;

    /*-----------------------------------------------------*/
    /* Raw response
    /*-----------------------------------------------------*/
    protected String xml;

    /*-----------------------------------------------------*/
    //  Returns the result code parsed from the response.
    /*-----------------------------------------------------*/
    public int getResCode()
    {
        return resCode;
    }

    public String getXml()
    {
        return xml;
    }

    /*-----------------------------------------------------*/
    /* Class constructor
    /*-----------------------------------------------------*/
    public XmlResponse()
    {
        // No parsing happens here, so resCode stays -1 and description stays empty.
        xml = "";
        inResCode = false;
        inDescription = false;
    }
    /**
     * Parsing happens entirely in this constructor, so subclass overrides run before the subclass
     * constructor bodies and field initializers do.
     */
    public XmlResponse(String xmlText)
    {
        inResCode = false;
        inDescription = false;
        xml = xmlText;
        try
        {
            InputStream stream = new ByteArrayInputStream(xml.getBytes(Charset.forName("UTF-8")));
            // get a factory
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // turn off external entities and DTD loading where the parser supports it
            for (String feature : new String[] {
                    "http://xml.org/sax/features/external-general-entities",
                    "http://xml.org/sax/features/external-parameter-entities",
                    "http://apache.org/xml/features/nonvalidating/load-external-dtd"})
            {
                // Each feature is set separately, so a parser that rejects one still gets the
                // others.
                try
                {
                    spf.setFeature(feature, false);
                }
                catch (Exception ignored)
                {
                }
            }
            // create the parser; the handler below passes its callbacks to this object
            SAXParser sp = spf.newSAXParser();

            DefaultHandler handler = new DefaultHandler()
            {
                //  Overridden methods
                @Override
                public void startElement(String namespaceURI, String localName,
                                         String qName, Attributes atts)
                {
                    // Tags are matched by qName, the name with its prefix as written, so only
                    // elements using the ns prefix match, in any letter case.
                    beginElement(qName);
                }
                @Override
                public void endElement(String namespaceURI, String localName, String qName)
                {
                    finishElement(qName);
                }
                @Override
                public void characters(char [] data, int start, int length)
                { handleCharacters(data,start,length); }
            };
            // Synchronous: every callback has run by the time parse returns.
            sp.parse(stream, handler);
        }
        catch (Exception e)
        {
            // Any failure, including a NumberFormatException from a hook, lands here; the base
            // fields are reset, while subclass fields keep whatever was stored before the failure.
            System.out.println(e.getMessage());
            resCode = -1;
            description = "";
        }
    }

    /**
     * A subclass that overrides this should call super so setElementState clears the flags.
     */
    protected void finishElement(String tag)
    {
        setElementState(tag,false);
    }
    protected void setElementState(String tag, boolean state)
    {
        if(tag.equalsIgnoreCase("ns:ResCode")) inResCode = state;
        else if(tag.equalsIgnoreCase("ns:Description")) inDescription = state;
    }
    protected void beginElement(String tag)
    {
        setElementState(tag,true);
    }
    protected void handleCharacters(char [] data, int start, int length)
    {
        String s = new String(data, start, length);
        // resCode must be plain integer text; description is appended because SAX may split its
        // text across several calls.
        if(inResCode) resCode = Integer.parseInt(s);
        if(inDescription) description += s;
    }
}
