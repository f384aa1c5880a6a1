// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every class that owns signals. Signals call their slots synchronously,
 * in connection order; slots are found by reflection from "name(Type,...)".
 */
public class QSignalEmitter {

	/** Removes every connection of every signal field this object owns. */
	public void disconnect() {
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || !AbstractSignal.class.isAssignableFrom(f.getType()))
					continue;
				try {
					f.setAccessible(true);
					AbstractSignal s = (AbstractSignal) f.get(this);
					if (s != null)
						s.disconnect(null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	private static final class Connection {
		final Object receiver;
		final String signature;
		final Method method;
		boolean live = true;

		Connection(Object receiver, String signature, Method method) {
			this.receiver = receiver;
			this.signature = signature;
			this.method = method;
		}
	}

	public abstract static class AbstractSignal {
		private final List<Connection> connections = new ArrayList<Connection>();

		public void connect(Object receiver, String slotSignature) {
			String sig = normalize(slotSignature);
			connections.add(new Connection(receiver, sig, findSlot(receiver.getClass(), sig)));
		}

		public void disconnect(Object receiver, String slotSignature) {
			String sig = normalize(slotSignature);
			for (Connection c : new ArrayList<Connection>(connections)) {
				if (c.receiver == receiver && c.signature.equals(sig)) {
					c.live = false;
					connections.remove(c);
				}
			}
		}

		public void disconnect(Object receiver) {
			for (Connection c : new ArrayList<Connection>(connections)) {
				if (receiver == null || c.receiver == receiver) {
					c.live = false;
					connections.remove(c);
				}
			}
		}

		/**
		 * Every slot runs directly on the emitting thread, unlike Qt, where a receiver living in
		 * another thread has the call queued to its event loop.
		 */
		void emitArgs(Object... args) {
			for (Connection c : new ArrayList<Connection>(connections)) {
				if (!c.live)
					continue;
				Object[] slotArgs = new Object[c.method.getParameterTypes().length];
				System.arraycopy(args, 0, slotArgs, 0, slotArgs.length);
				try {
					c.method.invoke(c.receiver, slotArgs);
				} catch (InvocationTargetException e) {
					System.err.println("Exception caught after invoking slot " + c.signature);
					e.getCause().printStackTrace();
				} catch (Exception e) {
					System.err.println("Exception caught after invoking slot " + c.signature);
					e.printStackTrace();
				}
			}
		}

		private static String normalize(String signature) {
			return signature.replaceAll("\\s", "");
		}

		private static Method findSlot(Class<?> type, String sig) {
			int open = sig.indexOf('(');
			String name = sig.substring(0, open);
			String params = sig.substring(open + 1, sig.length() - 1);
			String[] names = params.isEmpty() ? new String[0] : params.split(",");
			for (Class<?> c = type; c != null; c = c.getSuperclass()) {
				for (Method m : c.getDeclaredMethods()) {
					if (!m.getName().equals(name) || m.getParameterTypes().length != names.length)
						continue;
					boolean match = true;
					Class<?>[] types = m.getParameterTypes();
					for (int i = 0; i < types.length && match; i++) {
						String n = names[i].substring(names[i].lastIndexOf('.') + 1);
						match = types[i].getSimpleName().equals(n);
					}
					if (match) {
						m.setAccessible(true);
						return m;
					}
				}
			}
			throw new RuntimeException("No such slot " + sig + " in " + type.getName());
		}
	}

	public static class Signal0 extends AbstractSignal {
		public Signal0() {
		}

		public void emit() {
			emitArgs();
		}
	}

	public static class Signal1<A> extends AbstractSignal {
		public Signal1() {
		}

		public void emit(A a) {
			emitArgs(a);
		}
	}

	public static class Signal2<A, B> extends AbstractSignal {
		public Signal2() {
		}

		public void emit(A a, B b) {
			emitArgs(a, b);
		}
	}
}
