/*
 * Checks the medical library's SAX handlers on small inline XML documents, and the A to Z search
 * over letter sections. parse feeds a string to SaxParser with a new handler, and the test reads
 * the beans that handler has built. The search test runs LibrarySearchAsyncTask's background step
 * directly on the test thread and reads the rows from the adapter it puts on a ListView.
 */
package com.belvarel.medical.library;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvarel.medical.adapter.LibrarySearchAsyncTask;
import com.belvarel.medical.bean.MedicalBean;
import com.belvarel.medical.xmlparser.SaxParser;
import com.belvarel.medical.xmlparser.handler.MedicalLibraryDefinitionHandler;
import com.belvarel.medical.xmlparser.handler.MedicalLibraryFirstAidDetailsHandler;
import com.belvarel.medical.xmlparser.handler.MedicalLibraryMenuHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The medical library's SAX handlers on small documents, and the A to Z search over letter sections. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {
    /**
     * The application context that Robolectric provides, used to build the handlers and the
     * ListView.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only level-1 Menu entries are kept, in document order, and a document whose Status is not
     * Success ends the parse with an error.
     */
    @Test public void menuHandlerKeepsFirstLevelMenusAndStopsUnlessStatusIsSuccess() throws Exception {
        MedicalLibraryMenuHandler menu = new MedicalLibraryMenuHandler(context);
        parse("<Library><Status>Success</Status><TitleText>Library</TitleText>"
                + "<Menu><Id>a</Id><Name>Conditions</Name><LevelNumber>1</LevelNumber></Menu>"
                + "<Menu><Id>b</Id><Name>Children</Name><LevelNumber>2</LevelNumber></Menu>"
                + "<Menu><Id>c</Id><Name>First Aid</Name><LevelNumber>1</LevelNumber></Menu></Library>", menu);
        List<MedicalBean> beans = menu.getMedicalLibraryMenuBean1();
        // The level-2 entry is dropped, so two beans remain out of three Menu elements, and the
        // entry at index 1 is the later level-1 one.
        assertEquals(2, beans.size());
        assertEquals("c", beans.get(1).getId());
        assertEquals("First Aid", beans.get(1).getFname());
        // The document's TitleText is copied into each kept entry and read back through getLname.
        assertEquals("Library", beans.get(1).getLname());

        MedicalLibraryMenuHandler failed = new MedicalLibraryMenuHandler(context);
        try {
            // The handler throws SAXException on the Failure status; the exception passes out
            // through parse, so fail runs only if none was thrown.
            parse("<Library><Status>Failure</Status><Menu><Id>a</Id><LevelNumber>1</LevelNumber></Menu></Library>", failed);
            fail("a document without Success is not read");
        } catch (SAXException expected) {
            // The level-1 Menu after the Failure status is never kept, because the parse stops
            // before reaching it.
            assertTrue(failed.getMedicalLibraryMenuBean1().isEmpty());
        }
    }

    @Test public void articleHandlersKeepEachPopupsThumbnailImageAndCaption() throws Exception {
        MedicalLibraryDefinitionHandler article = new MedicalLibraryDefinitionHandler(context);
        // The HTML text is entity-escaped in the document, so after parsing the section holds real
        // markup, and that is what the first assertion on sections checks.
        parse("<Article><Status>Success</Status><Url>http://x/a.html</Url><UpdatedDate>May 1</UpdatedDate>"
                + "<Section><SectionHead>One</SectionHead><HTML>&lt;p&gt;first&lt;/p&gt;</HTML><PopupMedia>"
                + "<Thumbnail URI='t.png' Title='Small'/><Image URI='i.png' Title='Large'/><HTML>caption</HTML>"
                + "</PopupMedia></Section><Section><SectionHead>Two</SectionHead><HTML>second</HTML></Section></Article>", article);
        assertEquals("http://x/a.html", article.getShareUrl());
        assertEquals("May 1", article.getUpdateDate());
        List<MedicalBean> sections = article.getMedicalLibraryInformationBean();
        assertEquals("<p>first</p>", sections.get(0).getSectionDescription());
        Hashtable<String, String> popup = sections.get(0).getPopupMedia().get(0);
        // Thumbnail attributes are kept under URI and Title, Image attributes under img_URI and
        // img_Title, and the caption text under Html, all in one table for each popup.
        assertEquals(Arrays.asList("t.png", "Small", "i.png", "Large", "caption"),
                Arrays.asList(popup.get("URI"), popup.get("Title"), popup.get("img_URI"), popup.get("img_Title"), popup.get("Html")));
        assertEquals("Two", sections.get(1).getSectionTitle());
        // A section without PopupMedia gets an empty list, not null.
        assertTrue(sections.get(1).getPopupMedia().isEmpty());

        MedicalLibraryFirstAidDetailsHandler firstAid = new MedicalLibraryFirstAidDetailsHandler(context);
        // In a first aid entry, each Section inside Body becomes a bean in the entry's body list,
        // and the Url and UpdatedDate after Body still attach to the entry.
        parse("<FirstAid><Status>Success</Status><FirstAidInfo><Id>burns</Id><Title>Burns</Title><Body>"
                + "<Section><SectionHead>Do</SectionHead><HTML>cool it</HTML></Section>"
                + "<Section><SectionHead>Call</SectionHead><HTML>get help</HTML><PopupMedia><Image URI='b.png'/>"
                + "</PopupMedia></Section></Body><Url>http://x/b.html</Url><UpdatedDate>June 2</UpdatedDate>"
                + "</FirstAidInfo></FirstAid>", firstAid);
        MedicalBean burns = firstAid.getMedicalLibraryListBean().get(0);
        assertEquals(Arrays.asList("burns", "Burns", "http://x/b.html", "June 2"),
                Arrays.asList(burns.getId(), burns.getTitle(), burns.getUrl(), burns.getUpdateDate()));
        assertEquals(2, burns.getBody().size());
        assertEquals("get help", burns.getBody().get(1).getSectionDescription());
        // The popup image of the second section is read from the entry bean's own popup list.
        assertEquals("b.png", burns.getPopupMedia().get(0).get("img_URI"));
    }

    /**
     * A search keeps only the given letter's section, with its header first, followed by the
     * titles that start with the text, ignoring case. For "A" and "an", Acne and Asthma fail the
     * prefix test and only Anemia is kept.
     */
    @Test public void aToZSearchKeepsTheLetterSectionAndTitlesStartingWithTheText() {
        TreeMap<String, ArrayList<MedicalBean>> sections = new TreeMap<>();
        sections.put("A", new ArrayList<>(Arrays.asList(bean("Acne"), bean("Anemia"), bean("Asthma"))));
        sections.put("B", new ArrayList<>(Arrays.asList(bean("Back pain"), bean("Burns"))));
        ListView list = new ListView(context);

        assertEquals(Arrays.asList("A", "Anemia"), search(list, sections, "A", "an"));
        assertEquals(Arrays.asList("B", "Back pain", "Burns"), search(list, sections, "B", "B"));
        // An empty letter and empty text keep everything: 2 headers plus 3 and 2 titles give 7
        // rows.
        assertEquals(7, search(list, sections, "", "").size());
        // When no title matches, the letter's header is dropped too and the list is empty.
        assertTrue(search(list, sections, "A", "az").isEmpty());
    }

    private static MedicalBean bean(String title) {
        // The id is the lower-cased title, so each bean in a test gets its own id.
        return new MedicalBean(title.toLowerCase(), title, "");
    }

    private static List<String> search(ListView list, TreeMap<String, ArrayList<MedicalBean>> sections, String letter, String text) {
        // doInBackground is called directly on the test thread, without an executor, and the rows
        // are read at once afterwards, so this relies on that call alone setting the adapter.
        new LibrarySearchAsyncTask(list.getContext(), list, sections, letter, text).doInBackground("");
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) rows.add(((TextView) adapter.getView(i, null, list)).getText().toString());
        return rows;
    }

    private static void parse(String xml, DefaultHandler handler) throws Exception {
        // SaxParser parses the stream with the handler in its constructor, so the handler is
        // complete, or an exception has been thrown, when this returns.
        new SaxParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
    }
}
