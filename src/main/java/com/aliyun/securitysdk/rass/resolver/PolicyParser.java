/*
 * Reads a RassPolicy from XML with JAXB. The Path overload opens the file, runs the stream parse
 * on it and closes it afterwards. Parse failures are logged and turned into a null return rather
 * than thrown.
 */
package com.aliyun.securitysdk.rass.resolver;

import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.config.schema.RassPolicy;
import com.aliyun.securitysdk.rass.util.AssertUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public abstract class PolicyParser {

    private static final Logger logger = SecurityLogManager.getLogger(PolicyParser.class);

    public static RassPolicy parse(InputStream inputStream) {
        AssertUtil.assertNotNull(inputStream, "inputStream should not be null");
        try {
            JAXBContext jc = JAXBContext.newInstance(RassPolicy.class);
            XMLInputFactory xif = XMLInputFactory.newFactory();
            // External entities and DTDs are switched off on the StAX factory, and the
            // unmarshaller reads through the reader made here, so these settings govern the parse.
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            XMLStreamReader xsr = xif.createXMLStreamReader(inputStream);
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            // The stream is left open; closing it belongs to the caller.
            return (RassPolicy) unmarshaller.unmarshal(xsr);
        } catch (JAXBException | XMLStreamException e) {
            logger.warn("parse policy error", e);
            return null;
        }
    }

    public static RassPolicy parse(Path path) {
        AssertUtil.assertNotNull(path, "path should not be null");
        AssertUtil.checkArgument(path.toAbsolutePath().toFile().exists());

        // try-with-resources closes the stream whether parsing succeeds, returns null, or throws.
        try (InputStream inputStream = Files.newInputStream(path)) {
            return PolicyParser.parse(inputStream);
        } catch (IOException e) {
            logger.warn(e.getMessage());
            return null;
        }
    }

}
