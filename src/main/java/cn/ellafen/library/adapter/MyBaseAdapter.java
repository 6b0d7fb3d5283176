/*
 * Turns a list of beans into row views for an AdapterView by reflecting over a ViewHolder
 * subclass, with annotations on that subclass giving the layout, the views and the callbacks. For
 * a fresh row, getView inflates the layout from the class's @ListAdapterLayoutId, creates a holder
 * and fills each @ListAdapterViewId field with the matching view. It then stores the holder as the
 * row's tag so that recycled rows reuse it. On every call, it binds a listener proxy for each
 * public method whose annotation carries @BaseEvent. holderFields is shared by all rows and keeps
 * the ids declared by the holder's fields.
 */
package cn.ellafen.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简洁版ListAdapter基类(运用注解方式)
 * 使用步骤:
 * <ol>
 *     <li>
 *         ViewHolder类继承BaseViewHolder，必须有无参数构造方法，并在类上通过
 *         &#064;ListAdapterLayoutId指定所需加载的布局ID
 *     </li>
 *     <li>
 *         ViewHolder中的控件成员变量通过&#064;ListAdapterViewId指定对应的控件ID
 *     </li>
 *     <li>
 *         回调方法使用带有&#064;BaseEvent的注解标注，注解的值为对应的控件ID
 *     </li>
 *  </ol>
 */
@SuppressWarnings("unchecked")
public class MyBaseAdapter<Bean> extends BaseAdapter {

    /**
     * Holder type that inject() instantiates for each newly inflated row, so it needs an
     * accessible no-argument constructor.
     */
    private Class<? extends BaseViewHolder> holderClass;
    private Context context;
    private BaseViewHolder holderInstance;
    /**
     * getCount and getItem read this list directly, so a null list passed to setData makes them
     * throw a NullPointerException.
     */
    private List<Bean> data = new ArrayList<>();
    /**
     * Keyed by view id. inject() only checks whether a key is present before it binds a callback.
     * Each value is the view from whichever row was inflated last.
     */
    private Map<Integer, Object> holderFields = new HashMap<>();

    private MyBaseAdapter(Context context, BaseViewHolder clazz) {
        this.context = context;
        this.holderInstance = clazz;
        holderClass = (Class<? extends BaseViewHolder>) clazz.getClass();
    }

    public MyBaseAdapter(Context context, Class<? extends BaseViewHolder> clazz) {
        this.context = context;
        this.holderClass = clazz;

    }

    public List<Bean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference rather than a copy, then asks the attached view to
     * redraw. Later edits to that list show up only after notifyDataSetChanged.
     */
    public void setData(List<Bean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Bean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever items are inserted or removed ahead of a
        // row.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return inject(holderClass, i, view, viewGroup);
    }

    private View inject(Class<? extends BaseViewHolder> clazz, int i, View view, ViewGroup viewGroup) {
        try {
            BaseViewHolder holder;
            // The inflate-and-bind branch runs only when the AdapterView has no view to recycle. A
            // recycled view skips it and takes its holder from the tag set further down.
            if (view == null) {
                //获取ViewHolder注解
                ListAdapterLayoutId viewLayoutId = clazz.getAnnotation(ListAdapterLayoutId.class);
                if (viewLayoutId == null) {
                    throw new RuntimeException("传入的ViewHolder类没有注解指定布局ID");
                }
                //获取ViewHolder注解的值
                int layoutId = viewLayoutId.value();
                //通过获取的资源ID加载布局
                view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
                //实例化ViewHolder
                holder = clazz.newInstance();
                //获取所有的成员变量
                Field[] fields = clazz.getDeclaredFields();
                //遍历所有的成员变量
                for (Field field : fields) {
                    //设置成员变量权限
                    field.setAccessible(true);
                    //获取成员变量ViewId注解，在遍历ViewHolder类的成员变量时，未加ViewId注解的成员变量，时获取为null
                    ListAdapterViewId idAnnotation = field.getAnnotation(ListAdapterViewId.class);
                    // Fields without the annotation are left untouched. An annotated field whose
                    // type cannot hold the found view makes Field.set throw
                    // IllegalArgumentException, which these catch blocks do not catch.
                    if (idAnnotation != null) {
                        int id = idAnnotation.value();
                        //通过ViewId注解获取view的Id，并获取该view
                        View fieldView = view.findViewById(id);
                        //动态设置其成员变量上的值为view
                        field.set(holder, fieldView);
                        //并将所有的View保存到Map集合
                        holderFields.put(id, fieldView);
                    }
                }
                //最后将这个holder设置为view的tag
                view.setTag(holder);
            } else {
                // Assumes the recycled view was built by this adapter, so its tag is a holder of
                // the same class.
                holder = (BaseViewHolder) view.getTag();
            }
            //获取所有ViewHolder类的方法
            Method[] methods = clazz.getMethods();
            //遍历所有的方法
            for (Method method : methods) {
                //获取每个方法上的所有注解
                Annotation[] annotations = method.getAnnotations();
                //遍历每个注解
                for (Annotation annotation : annotations) {
                    //获取注解的类型（如@Click的注解就为@Click-->自定义注解的注解)
                    Class<? extends Annotation> annotationType = annotation.annotationType();
                    // getMethods returns only public methods, inherited ones included, so a
                    // callback must be public to be wired.
                    if (annotationType != null) {
                        //通过注解的注解（自定义注解），拿到相关的信息
                        BaseEvent baseEvent = annotationType.getAnnotation(BaseEvent.class);
                        // Only annotations whose own type is marked @BaseEvent are wired. Each
                        // must declare an int value() holding the view id; if it lacks value(),
                        // NoSuchMethodException is rethrown as RuntimeException. A new proxy and
                        // handler are built for each such method on every getView call, recycled
                        // rows included.
                        if (baseEvent != null) {
                            //监听器设置方法（如View下的setOnClickListener）
                            String listenerSetter = baseEvent.listenerSetter();
                            //代理中回调方法的名称（如onClick）
                            String callbackMethod = baseEvent.callbackMethod();
                            //代理的类型(如OnClickListener的类型)
                            Class<?> listenerType = baseEvent.listenerType();
                            //获取注解的value方法
                            Method valueMethod = annotationType.getDeclaredMethod("value");
                            //通过该方法的获取值，并转成int
                            int id = (int) valueMethod.invoke(annotation);
                            //配合setOnClickListener
                            ListenerInvocationHandler handler = new ListenerInvocationHandler(holder);
                            //传入ViewHolder实例，并记录回调方法名对应的注解方法
                            handler.put(callbackMethod, method);
                            //Proxy.newProxyInstance()创建代理后将InvocationHandler传入，当所有代理执行任意方法都会调用InvocationHandler的invoke()方法，在回调方法中通过invoke()方法的那两个参数，进行过滤，只执行回调方法（切面编程）
                            //dynamicProxy是动态代理对象
                            Object dynamicProxy = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType}, handler);
                            //根据注解配置的控件ID，在当前行的布局中找到对应的控件
                            View fieldView = holderFields.containsKey(id) ? view.findViewById(id) : null;
                            // The id must belong to some @ListAdapterViewId field and must also
                            // exist in this row's layout. Otherwise binding stops with the
                            // exception below, which is rethrown wrapped.
                            if (fieldView == null) {
                                throw new MethodNotSetIdException("实体类或ViewHolder没有设置此方法对应的控件ID");
                            }
                            // Tags the clicked view with the row position, so a callback can read
                            // which row fired. The row's root view keeps the holder as its tag.
                            fieldView.setTag(i);
                            //获取注解上配置的监听器设置方法，如setOnClickListener
                            Method method1 = fieldView.getClass().getMethod(listenerSetter, listenerType);
                            //调用View里setOnClickListener（也就是注解的这个方法）在将由代理模拟的OnClickListener设置给View
                            method1.invoke(fieldView, dynamicProxy);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
            // Only access errors are printed and the view is still returned. Other reflection
            // errors are rethrown.
            throw new RuntimeException("传入的ViewHolder类必须有无参数构造方法");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (MethodNotSetIdException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // Reached normally, or after an IllegalAccessException, which is only printed.
        return view;
    }

    /**
     * Base type that every holder class given to the adapter must extend.
     */
    public static class BaseViewHolder {
        public int index;
    }
}
