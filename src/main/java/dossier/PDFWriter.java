package dossier;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.xmlgraphics.util.MimeConstants;

/**
 * Renders the XSL-FO report that FileManager.output writes (src/main/resources/FileData/input.xml)
 * into Report.pdf in the chosen folder, with Apache FOP.
 */
public class PDFWriter {

	public static void exportPDF(String folder) throws Exception {
		FopFactory fopFactory = FopFactory.newInstance(new File(".").toURI());
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(new File(folder, "Report.pdf")))) {
			Fop fop = fopFactory.newFop(MimeConstants.MIME_PDF, out);
			// The identity transform hands the XSL-FO document to FOP as it is.
			TransformerFactory.newInstance().newTransformer().transform(
					new StreamSource(new File("src/main/resources/FileData/input.xml")), new SAXResult(fop.getDefaultHandler()));
		}
	}
}
