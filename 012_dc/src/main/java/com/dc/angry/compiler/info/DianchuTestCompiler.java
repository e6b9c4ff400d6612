/*
 * Annotation processor that turns each element marked with DianchuTest into a set of generated
 * Java sources for every entry in the annotation's names array. For one name it writes an empty
 * interface, an empty bean, a model typed on the bean, a presenter that passes model results to
 * the view, and a dialog view, all through the Filer as hand-built strings. Each later file
 * imports the earlier ones by package and class name, and the presenter and dialog also refer to
 * each other. The contentView, tips, pageId and models arrays are read in step with names. The
 * test method emits the first three kinds with JavaPoet instead.
 */
package com.dc.angry.compiler.info;

import com.dc.angry.base.apt.ano.DianchuTest;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.Writer;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;

/**
 * Helpers are captured in init, which javac calls once before any process call. process writes
 * through the Filer it fetches again from processingEnv, while test uses mFiler and mElementUtils.
 */
public class DianchuTestCompiler extends AbstractProcessor {
    /**
     * Carries NOTE progress lines and ERROR reports; any ERROR makes the compilation fail.
     */
    private Messager mMessager;
    private Filer mFiler;
    private Elements mElementUtils;
    private Types mTypesUtils;

    @Override
    public synchronized void init(ProcessingEnvironment processingEnvironment) {
        // Has to run before the reads below, because the base init is what sets the inherited
        // processingEnv field.
        super.init(processingEnvironment);
        mElementUtils = processingEnv.getElementUtils();
        mTypesUtils = processingEnv.getTypeUtils();
        mMessager = processingEnv.getMessager();
        //用于生成文件
        mFiler = processingEnv.getFiler();
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // If the code being compiled targets a newer source level than this, javac prints a
        // warning about the processor but still runs it.
        return SourceVersion.RELEASE_8;
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        // With only this one annotation declared, the set handed to process never names any other
        // type.
        Set<String> types = new LinkedHashSet<String>();
        types.add(DianchuTest.class.getCanonicalName());
        return types;
    }

    //1.找到注解并判断
    //2.自动创建类
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        mMessager.printMessage(Diagnostic.Kind.NOTE, "apt start process");
        // Later rounds, such as the one that compiles the generated files, pass an empty set;
        // returning false there writes nothing and claims nothing.
        if (annotations == null || annotations.isEmpty()) {
            return false;
        }
        //找到所有注解元素
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(DianchuTest.class);
        if (elements == null || elements.isEmpty()) {
            return false;
        }
        // Same Filer as mFiler. Files created through it in this round are compiled by javac in
        // the next round, together with one another.
        Filer filer = processingEnv.getFiler();
        mMessager.printMessage(Diagnostic.Kind.NOTE, "apt start process elements。size" + elements.size());
        for (Element element : elements) {
            try {
                // The try covers one element: an exception stops the rest of that element's names,
                // and the outer loop moves on to the next element.
                DianchuTest annotation = element.getAnnotation(DianchuTest.class);
                String[] names = annotation.names();
                String packageName = annotation.packageName();
                String[] tips = annotation.tips();
                String[] contentViews = annotation.contentView();
                // 未指定布局时每个名称都用 "0"
                if (contentViews == null || contentViews.length == 0) {
                    // Sized to names.length so every index used below exists. A non-empty
                    // contentView shorter than names is left as is and throws once the loop passes
                    // its end.
                    contentViews = new String[names.length];
                    for (int i = 0; i < names.length; i++) {
                        contentViews[i] = "0";
                    }
                }

                mMessager.printMessage(Diagnostic.Kind.NOTE, "apt start process elements packageName: " + packageName);
                // Grows by one at the end of each pass, so it equals i throughout; it is the
                // shared index into contentViews, tips, pageId and models.
                int contentViewPosition = 0;
                for (int i = 0; i < names.length; i++) {
                    // Example: names {"Login"} with packageName "a.b" gives PlusLogin, and the
                    // files a.b.interfaces.IPlusLogin, a.b.bean.PlusLoginBean,
                    // a.b.model.PlusLoginModel, a.b.presenter.PlusLoginPresenter and
                    // a.b.dialog.PlusLoginDialog.
                    String name = "Plus" + names[i];
                    String contentView = contentViews[contentViewPosition];
                    String realContentView, currentR;
                    // "0" makes the dialog's getContentView return 0 and leaves out the R import.
                    // Any other value, such as "login", becomes R.layout.dc_dialog_login and adds
                    // the import so that reference compiles.
                    if ("0".equals(contentView)) {
                        realContentView = "0";
                        currentR = "";
                    } else {
                        realContentView = "R.layout.dc_dialog_" + contentView;
                        currentR = "import com.dc.angry.plugin_lp_dianchu.R;\n";
                    }
                    String iModel = "I" + name;
                    String iModelPackage = packageName + ".interfaces";
                    mMessager.printMessage(Diagnostic.Kind.NOTE, "apt start process elements interfaceClassName: " + iModel);
                    mMessager.printMessage(Diagnostic.Kind.NOTE, "apt start process elements interfacePackage: " + iModelPackage);
                    // 创建interface Java文件
                    Writer iModelWriter = filer.createSourceFile(packageName + ".interfaces." + iModel).openWriter();
                    iModelWriter.write("package " + packageName + ".interfaces;");
                    iModelWriter.write("\n\n");
                    // Empty type that both the generated model and presenter implement.
                    iModelWriter.write("public interface " + iModel + " {\n}");
                    iModelWriter.close();
                    //创建bean Java文件
                    String beanClass = name + "Bean";
                    String beanPackage = packageName + ".bean";
                    Writer beanWriter = filer.createSourceFile(packageName + ".bean." + beanClass).openWriter();
                    beanWriter.write("package " + packageName + ".bean;");
                    beanWriter.write("\n\n");
                    // Empty class used as the type argument of the base model, presenter, view and
                    // ResponseBean callbacks.
                    beanWriter.write("public class " + beanClass + " {\n}");
                    beanWriter.close();
                    //model
                    String modelClassName = name + "Model";
                    String modelPackageName = packageName + ".model";
                    // 创建Model Java文件
                    Writer modelWriter = filer.createSourceFile(packageName + ".model." + modelClassName).openWriter();
                    modelWriter.write("package " + packageName + ".model;");
                    modelWriter.write("\n\n");
                    modelWriter.write("import com.dc.angry.plugin_lp_dianchu.base.BaseContract;\n" +
                            "import com.dc.angry.plugin_lp_dianchu.base.BaseModel;\n" +
                            "import " + packageName + ".bean." + beanClass + ";\n" +
                            "import " + packageName + ".interfaces." + iModel + ";\n" +
                            "\n");
                    // The constructor takes the presenter contract and hands it to BaseModel; the
                    // generated presenter's registerModel supplies getContract() as that argument.
                    modelWriter.write("public class " + modelClassName + " extends BaseModel<" + beanClass + "> implements " + iModel + " {\n" +
                            "    public " + modelClassName + "(BaseContract.Presenter<" + beanClass + "> contract) {\n" +
                            "        super(contract);\n" +
                            "    }\n" +
                            "}");
                    modelWriter.close();

                    //Presenter
                    String presenterClassName = name + "Presenter";
                    String presenterPackage = packageName + ".presenter";
                    String dialogPackage = packageName + ".dialog";
                    String dialog = name + "Dialog";
                    //创建presenter java文件
                    Writer presenterWriter = filer.createSourceFile(presenterPackage + "." + presenterClassName).openWriter();
                    presenterWriter.write("package " + presenterPackage + ";\n"
                            + "\n"
                            + "import com.dc.angry.plugin_lp_dianchu.base.BaseContract;\n"
                            + "import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;\n"
                            + "import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;\n"
                            + "import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseErrBean;\n"
                            + "import " + iModelPackage + "." + iModel + ";\n"
                            + "import " + beanPackage + "." + beanClass + ";\n"
                            + "import " + dialogPackage + "." + dialog + ";\n"
                            + "import " + modelPackageName + "." + modelClassName + ";\n"
                            + "\n");
                    // Generated presenter: getContract returns an anonymous BaseContract.Presenter
                    // that forwards requestData and accessError to the view's contract only while
                    // getView() is non-null. registerModel returns the inherited m when set,
                    // otherwise a new model built on that contract.
                    presenterWriter.write("public class " + presenterClassName + " extends BasePresenter<" + dialog + ", " + modelClassName + ", " + beanClass + "> implements " + iModel + "{\n" +
                            "    @Override\n" +
                            "    public BaseContract.Presenter<" + beanClass + "> getContract() {\n" +
                            "        return new BaseContract.Presenter<" + beanClass + ">() {\n" +
                            "\n" +
                            "            @Override\n" +
                            "            public void requestData(ResponseBean<" + beanClass + "> responseBean) {\n" +
                            "                if (getView() != null) {\n" +
                            "                    getView().getContract().handlerResult(responseBean);\n" +
                            "                }\n" +
                            "            }\n" +
                            "\n" +
                            "            @Override\n" +
                            "            public void accessError(ResponseErrBean errBean) {\n" +
                            "                if (getView() != null) {\n" +
                            "                    getView().getContract().handlerError(errBean);\n" +
                            "                }\n" +
                            "            }\n" +
                            "        };\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    protected " + modelClassName + " registerModel() {\n" +
                            "        return m == null ? new " + modelClassName + "(getContract()): m;\n" +
                            "    }\n" +
                            "}");
                    presenterWriter.close();
                    //View
                    // 创建dialog Java文件
                    // tips, pageId and models are first read here, after four files are already
                    // out. A short array throws at this point, leaving those files written and the
                    // dialog missing.
                    String tip = tips[contentViewPosition];
                    // pageId and models entries are pasted as member names after BehaviorConstant.
                    // and BaseDialog., e.g. pageId "LOGIN" becomes BehaviorConstant.LOGIN. Each
                    // must name an existing field there, or the dialog fails to compile in the
                    // next round.
                    String pageId = annotation.pageId()[contentViewPosition];
                    String wModel = annotation.models()[contentViewPosition];
                    // The dialog is written last even though the presenter file already imports
                    // it; that works because all sources created in this round are compiled
                    // together.
                    Writer dialogWriter = filer.createSourceFile(dialogPackage + "." + dialog).openWriter();

                    // currentR is empty or the R import picked above, so R is imported only when
                    // getContentView names a layout; tip lands inside the header block comment.
                    dialogWriter.write("package " + dialogPackage + ";\n" +
                            "/*\n" +
                            " *  @描述：    " + tip + "\n" +
                            " */\n" +
                            "\n" +
                            currentR +
                            "import com.dc.angry.plugin_lp_dianchu.base.BaseDialog;\n" +
                            "import com.dc.angry.plugin_lp_dianchu.base.BaseView;\n" +
                            "import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;\n" +
                            "import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorConstant;\n" +
                            "import " + beanPackage + "." + beanClass + ";\n" +
                            "import " + iModelPackage + "." + iModel + ";\n" +
                            "import " + presenterPackage + "." + presenterClassName + ";\n" +
                            "\n");
                    // Generated dialog: initEvent, initData, initView and accessSuccess have empty
                    // bodies. getPresenter returns the inherited p when set, otherwise a new
                    // presenter, and getContentView returns the value chosen for realContentView.
                    dialogWriter.write("public class " + dialog + " extends BaseView<" + presenterClassName + ", " + beanClass + "> {\n" +
                            "    @Override\n" +
                            "    protected void initEvent() {\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    protected void initData() {\n" +
                            "\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    protected void initView() {\n" +
                            "\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public int getContentView() {\n" +
                            "        return " + realContentView + ";\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public void accessSuccess(ResponseBean<" + beanClass + "> responseBean) {\n" +
                            "\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public " + presenterClassName + " getPresenter() {\n" +
                            "        return p == null ? new " + presenterClassName + "() : p;\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public String getPageId() {\n" +
                            "        return BehaviorConstant." + pageId + ";\n" +
                            "    }\n" +
                            "\n" +
                            "    @Override\n" +
                            "    public int windowsModel() {\n" +
                            "        return BaseDialog." + wModel + ";\n" +
                            "    }\n" +
                            "}");
                    dialogWriter.close();
                    // Advanced only after the dialog is closed, keeping the index equal to i for
                    // the next name.
                    contentViewPosition++;
                }
            } catch (Exception e) {
                // getMessage can be null, which prints as "null"; the ERROR fails the build, yet
                // the outer loop still handles the remaining elements.
                mMessager.printMessage(Diagnostic.Kind.ERROR, "apt start process elements errorMsg: " + e.getMessage());
            }

        }
        // Returns true even when errors were reported, so DianchuTest is claimed and no later
        // processor in the chain gets it.
        return true;
    }

    /**
     * Builds the interface, bean and model for each name with JavaPoet and writes them through
     * mFiler. Names get no Plus prefix here, and no presenter or dialog is produced.
     */
    public void test(RoundEnvironment roundEnv) {
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(DianchuTest.class);
        for (Element element : elements) {
//            获取类名
            TypeElement enclosingElement = (TypeElement) element.getEnclosingElement();

            //        获取全类型
            element.asType();

            DianchuTest annotation = element.getAnnotation(DianchuTest.class);
            String[] names = annotation.names();
            String packageName = annotation.packageName();
            String[] tips = annotation.tips();

            for (String name : names) {
                String iModel = "I" + name;
                String beanClass = name + "Bean";
                String modelClassName = name + "Model";

                TypeSpec iGreeterInterface = TypeSpec.interfaceBuilder(iModel)
                        .build();
                TypeSpec beanInterface = TypeSpec.classBuilder(beanClass).build();

                ClassName iModelClass = ClassName.get(packageName + ".interfaces", iModel);
                ClassName beanClassName = ClassName.get(packageName + ".bean", beanClass);
                //Model parentClass element
                TypeElement baseElement = mElementUtils.getTypeElement("com.dc.angry.plugin_lp_dianchu.base.BaseModel");
                TypeElement presenterElement = mElementUtils.getTypeElement("com.dc.angry.plugin_lp_dianchu.base.BaseContract.Presenter");
                // Same constructor shape as the string-built model: one BaseContract.Presenter
                // parameter of the bean type, passed to super.
                MethodSpec init = MethodSpec.constructorBuilder()
                        .addModifiers(Modifier.PUBLIC)
                        .addParameter(ParameterizedTypeName.get(ClassName.get(presenterElement), beanClassName), "contract")
                        .addStatement("super(contract)")
                        .build();

                ParameterizedTypeName baseModel = ParameterizedTypeName.get(ClassName.get(baseElement), beanClassName);

                TypeSpec dianchuPlusModel = TypeSpec.classBuilder(modelClassName)
                        .superclass(baseModel)
                        .addSuperinterface(iModelClass)
                        .addMethod(init)
                        .build();
                // One try covers all three writes: if one fails, the remaining files for this name
                // are skipped and the loop goes on to the next name.
                try {
                    JavaFile.builder(packageName + ".interfaces", iGreeterInterface).build().writeTo(mFiler);
                    JavaFile.builder(packageName + ".bean", beanInterface).build().writeTo(mFiler);
                    JavaFile.builder(packageName + ".model", dianchuPlusModel).build().writeTo(mFiler);
                } catch (Exception e) {
                    mMessager.printMessage(Diagnostic.Kind.ERROR, "apt test errorMsg: " + e.getMessage());
                }
            }
        }
    }
}
