package dossier;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

/**
 * Test helper: a fresh data folder in the scratch working directory, a user who answers the
 * program's dialogs, and clicks and typing on its windows. As an extension, it runs each test and
 * its set-up on the event thread, where Swing wants them.
 */
class Ui implements InvocationInterceptor {
	@Override
	public void interceptBeforeEachMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> method,
			ExtensionContext context) throws Throwable {
		onEventThread(invocation);
	}

	@Override
	public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> method,
			ExtensionContext context) throws Throwable {
		onEventThread(invocation);
	}

	@Override
	public void interceptAfterEachMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> method,
			ExtensionContext context) throws Throwable {
		onEventThread(invocation);
	}

	private static void onEventThread(Invocation<Void> invocation) throws Throwable {
		Throwable[] thrown = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				invocation.proceed();
			} catch (Throwable t) {
				thrown[0] = t;
			}
		});
		if (thrown[0] != null) throw thrown[0];
	}

	static final Object CANCEL = new Object();
	/** Answers for confirm (Boolean) and input (String or CANCEL) dialogs, in order. */
	static final ConcurrentLinkedQueue<Object> answers = new ConcurrentLinkedQueue<>();
	/** The text of every dialog shown. */
	static final List<String> seen = Collections.synchronizedList(new ArrayList<>());
	private static final Map<JOptionPane, Object> given = Collections.synchronizedMap(new IdentityHashMap<>());

	static {
		Thread t = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						answer(find(w, JOptionPane.class, null));
						choose(find(w, JFileChooser.class, null));
					}
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Each pane's answer is taken when it is first seen and given from the next look on, again
	 * while the pane shows unanswered: a shown dialog resets its value once, on an event that may
	 * come late.
	 */
	private static void answer(JOptionPane pane) {
		if (pane == null) return;
		if (!given.containsKey(pane)) {
			seen.add(String.valueOf(pane.getMessage()));
			Object a = pane.getWantsInput() || pane.getOptionType() == JOptionPane.YES_NO_OPTION ? answers.poll() : null;
			given.put(pane, a == null ? CANCEL : a);
			return;
		}
		Object a = given.get(pane);
		SwingUtilities.invokeLater(() -> {
			if (pane.getValue() != JOptionPane.UNINITIALIZED_VALUE) return;
			if (pane.getWantsInput()) {
				if (a != CANCEL) pane.setInputValue(a);
				pane.setValue(a == CANCEL ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
			} else pane.setValue(Boolean.FALSE.equals(a) ? JOptionPane.NO_OPTION : JOptionPane.OK_OPTION);
		});
	}

	private static final Set<JFileChooser> chosen = Collections.newSetFromMap(new IdentityHashMap<>());

	/** A File answer is chosen and approved; anything else cancels. */
	private static void choose(JFileChooser chooser) {
		if (chooser == null || !chosen.add(chooser)) return;
		Object a = answers.poll();
		SwingUtilities.invokeLater(() -> {
			if (a instanceof File) {
				chooser.setSelectedFile((File) a);
				chooser.approveSelection();
			} else chooser.cancelSelection();
			chosen.remove(chooser);
		});
	}

	/** An empty map and the picture in a fresh data folder, and the report template, in the working directory. */
	static void reset() throws Exception {
		Path data = Path.of("src/main/resources/data");
		if (Files.exists(data))
			try (var files = Files.list(data)) {
				for (Path f : (Iterable<Path>) files::iterator) Files.delete(f);
			}
		Files.createDirectories(data);
		Files.writeString(data.resolve("HIGHWAYS.BASE"), "300\n0\n");
		Files.copy(Path.of(System.getProperty("repo"), "src/main/resources/data/aboutProgram.jpg"),
				data.resolve("aboutProgram.jpg"));
		Path fileData = Files.createDirectories(Path.of("src/main/resources/FileData"));
		Files.copy(Path.of(System.getProperty("repo"), "src/main/resources/FileData/loader.txt"),
				fileData.resolve("loader.txt"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		answers.clear();
		seen.clear();
	}

	/** The first component of the type (with that text, for buttons) inside root, shown or not. */
	static <T extends Component> T find(Component root, Class<T> type, String text) {
		if (type.isInstance(root) && (text == null || text.equals(((AbstractButton) root).getText())))
			return type.cast(root);
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents()) {
				T found = find(c, type, text);
				if (found != null) return found;
			}
		return null;
	}

	static void click(Component root, String text) {
		find(root, AbstractButton.class, text).doClick();
	}

	/** Types the values into the text fields of root, in the order they were added. */
	static void type(Container root, String... values) {
		int i = 0;
		for (Component c : root.getComponents())
			if (c instanceof JTextField && i < values.length) ((JTextField) c).setText(values[i++]);
	}

	static String last() {
		return seen.isEmpty() ? "" : seen.get(seen.size() - 1);
	}
}
