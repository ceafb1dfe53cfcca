/*
 * Delivers posted objects to handler sets kept per event class, through one process-wide instance
 * returned by a(). register and unregister take the type-to-handler map that ad.a builds for a
 * listener and merge it into handlersByType or remove it from there. post collects every class in
 * the event's superclass chain and queues one entry per matching handler on the calling thread's
 * queue. It then drains that queue. Errors are caught and passed to bp.postSDKError instead of
 * propagating.
 */
package com.tendcloud.tenddata;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class z {
	/**
	 * Volatile so the double-checked locking in a() publishes only a fully constructed instance to
	 * other threads.
	 */
	private static volatile z instance;
	/**
	 * Keyed by the exact event class; every value is a CopyOnWriteArraySet created in register, so
	 * iterating during post works on a snapshot.
	 */
	private final ConcurrentMap<Class<?>, Set<ae>> handlersByType = new ConcurrentHashMap<>();
	/**
	 * Each thread has its own queue, so an event is delivered on the thread that posted it.
	 */
	private final ThreadLocal<ConcurrentLinkedQueue<QueuedEvent>> eventQueue = new ThreadLocal<ConcurrentLinkedQueue<QueuedEvent>>() {
	@Override
	protected ConcurrentLinkedQueue<QueuedEvent> initialValue() {
		return new ConcurrentLinkedQueue<QueuedEvent>();
	}
	};
	private final ThreadLocal<Boolean> dispatching = new ThreadLocal<Boolean>() {
	@Override
	protected Boolean initialValue() {
		return false;
	}
	};
	private final Map<Class<?>, Set<Class<?>>> typesCache = new ConcurrentHashMap<>();

	private z() {
	}

	public static z a() {
		if (instance == null) {
			synchronized (z.class) {
				if (instance == null) {
					instance = new z();
				}
			}
		}
		return instance;
	}

	/**
	 * Walks getSuperclass() breadth-first and leaves interfaces out. For C extends B the result is
	 * {C, B, Object}; for an interface it is just that interface. Returns null if anything throws.
	 */
	private Set<Class<?>> flattenHierarchy(Class<?> concreteClass) {
		try {
			LinkedList<Class<?>> classesToVisit = new LinkedList<>();
			Set<Class<?>> classes = new HashSet<>();
			classesToVisit.add(concreteClass);

			while (!classesToVisit.isEmpty()) {
				Class<?> classToVisit = classesToVisit.remove(0);
				classes.add(classToVisit);

				Class<?> superClass = classToVisit.getSuperclass();
				if (superClass != null) {
					classesToVisit.add(superClass);
				}

			}
			return classes;
		} catch (Throwable e) {
			bp.postSDKError(e);
			return null;
		}
	}

	Set<ae> getHandlers(Class<?> eventType) {
		try {
			return this.handlersByType.get(eventType);
		} catch (Throwable e) {
			bp.postSDKError(e);
			return null;
		}
	}

	protected void enqueue(Object event, ae handler) {
		try {
			this.eventQueue.get().offer(new z.QueuedEvent(event, handler));
		} catch (Throwable e) {
			bp.postSDKError(e);
		}

	}

	Set<Class<?>> lookupTypes(Class<?> concreteClass) {
		try {
			Set<Class<?>> findTypes = this.typesCache.get(concreteClass);
			if (findTypes == null) {
				findTypes = this.flattenHierarchy(concreteClass);
				this.typesCache.put(concreteClass, findTypes);
			}
			return findTypes;
		} catch (Throwable e) {
			bp.postSDKError(e);
			return null;
		}
	}

	/**
	 * Drains this thread's queue in FIFO order. A post made from inside a handler enqueues its
	 * entries and calls back here; it sees the flag set and returns without polling, and the
	 * running outer loop delivers those entries.
	 */
	protected void dispatchQueuedEvents() {
		try {
			if ((Boolean) this.dispatching.get()) {
				return;
			}
			this.dispatching.set(true);
			while (true) {
				z.QueuedEvent queuedEvent = this.eventQueue.get().poll();
				if (queuedEvent == null) {
					return;
				}

				// a() is read when the entry is polled, not when it was queued; entries whose
				// handler returns false are dropped.
				if (queuedEvent.handler.a()) {
					this.invokeHandler(queuedEvent.event, queuedEvent.handler);
				}
			}
		} finally {
			this.dispatching.set(false);
		}
	}

	/**
	 * A throwing handler is reported and swallowed, so the drain loop moves on to the next entry.
	 */
	protected void invokeHandler(Object event, ae handler) {
		try {
			handler.handleEvent(event);
		} catch (Throwable e) {
			bp.postSDKError(e);
		}
	}

	/**
	 * Null is ignored. Every handler is queued before any runs, so posting a String reaches
	 * handlers on String and then those on Object in one drain.
	 */
	public void post(Object event) {
		if (event != null) {
			try {
				Class<?> concreteClass = event.getClass();
				Set<Class<?>> eventTypes = this.lookupTypes(concreteClass);
				boolean dispatched = false;
				Iterator typeIterator = eventTypes.iterator();

				while (true) {
					while (typeIterator.hasNext()) {
						Class<?> eventType = (Class) typeIterator.next();
						Set<ae> wrappers = this.getHandlers(eventType);
						if (wrappers != null && !wrappers.isEmpty()) {
							dispatched = true;
							Iterator handlerIterator = wrappers.iterator();

							while (handlerIterator.hasNext()) {
								ae handler = (ae) handlerIterator.next();
								this.enqueue(event, handler);
							}
						}
					}

					// nobody handles this event: wrap it so it can be observed as a dead event
					if (!dispatched && !(event instanceof ag)) {
						// The instanceof check keeps a wrapper that also finds no handlers from
						// being wrapped again.
						this.post(new ag(this, event));
					}

					this.dispatchQueuedEvents();
					return;
				}
			} catch (Throwable e) {
				bp.postSDKError(e);
				return;
			}
		}
	}

	/**
	 * putIfAbsent settles two threads creating a set for the same type: the loser drops its new
	 * set and adds to the winner's.
	 */
	public void register(Object bus) {
		if (bus != null) {
			try {
				Map<Class<?>, Set<ae>> findAllHandlers = ad.a(bus);
				Iterator keyIterator = findAllHandlers.keySet().iterator();

				while (keyIterator.hasNext()) {
					Class<?> eventType = (Class) keyIterator.next();
					Set<ae> eventHandlers = (Set) this.handlersByType.get(eventType);
					if (eventHandlers == null) {
						CopyOnWriteArraySet eventHandlersFromWeb = new CopyOnWriteArraySet();
						eventHandlers = (Set) this.handlersByType.putIfAbsent(eventType, eventHandlersFromWeb);
						if (eventHandlers == null) {
							eventHandlers = eventHandlersFromWeb;
						}
					}

					// When addAll adds nothing for a type because all of those handlers are
					// already present, the loop stops and later types are skipped.
					if (!((Set) eventHandlers).addAll((Collection) findAllHandlers.get(eventType))) {
						break;
					}
				}
			} catch (Throwable e) {
				bp.postSDKError(e);
			}

		}
	}

	/**
	 * Stops at the first type with no set, or whose set lacks any of the listener's handlers;
	 * later types stay registered. Matching handlers get b() before removeAll.
	 */
	public void unregister(Object bus) {
		if (bus != null) {
			try {
				Map<Class<?>, Set<ae>> findAllHandlers = ad.a(bus);
				Iterator entryIterator = findAllHandlers.entrySet().iterator();

				while (true) {
					while (entryIterator.hasNext()) {
						Map.Entry<Class<?>, Set<ae>> entry = (Map.Entry) entryIterator.next();
						Class<?> eventType = (Class) entry.getKey();
						Set<ae> currentHandlers = this.getHandlers(eventType);
						Collection<ae> eventMethodsInListener = entry.getValue();
						if (currentHandlers == null || !currentHandlers.containsAll(eventMethodsInListener)) {
							break;
						}

						Iterator handlerIterator = currentHandlers.iterator();

						while (handlerIterator.hasNext()) {
							ae item = (ae) handlerIterator.next();
							if (eventMethodsInListener.contains(item)) {
								item.b();
							}
						}

						currentHandlers.removeAll(eventMethodsInListener);
					}

					return;
				}
			} catch (Throwable e) {
				bp.postSDKError(e);
			}
		}
	}

	static class QueuedEvent {
		final Object event;
		final ae handler;

		public QueuedEvent(Object event, ae handler) {
			this.event = event;
			this.handler = handler;
		}
	}
}
