/*
 * Fills template strings from a variable map. Plain text comes back unchanged, ${name}
 * placeholders are replaced by looked-up values, and a ${cond ? a : b} form picks one branch.
 * evaluate is the entry point: it tries the ternary pattern first and otherwise runs
 * replaceVariables, which resolves each placeholder through resolveVariable. Conditions go through
 * evaluateCondition, which either compares two operands as text or reads one value as a boolean.
 * extractVariables uses the same ternary-first split to report which names an expression reads.
 * All members are static, and the compiled patterns are the only shared state.
 */
package com.hihonor.adsdk.base.template;

import android.text.TextUtils;

import com.hihonor.adsdk.common.log.AdLogger;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CodeSwitchAdapter;
import unnamed.CommonHelper;
import unnamed.ComponentAdapter;
import unnamed.KindDispatcher;
import unnamed.LogHelper;

/**
 * 表达式求值器
 */
public class ExpressionEvaluator {
    
    private static final String TAG = "ExpressionEvaluator";
    
    // 变量替换正则: ${variableName}
    private static final Pattern VARIABLE_PATTERN = 
        Pattern.compile("\\$\\{([^}?]+)\\}");

    // 三元表达式正则：${condition ? trueVal : falseVal}
    private static final Pattern TERNARY_PATTERN =
        Pattern.compile("\\$\\{(.*?)\\?(.*?):([^}]+)\\}");

    private static final Pattern ANY_VARIABLE_PATTERN =
        Pattern.compile("\\$\\{([^}]+)\\}");
    
    // 条件表达式正则: 简化支持 a == b 格式
    private static final Pattern CONDITION_PATTERN = 
        Pattern.compile("^\\s*(\\w+)\\s*(==|!=)\\s*(\\w+)\\s*$");
    
    /**
     * 求值表达式
     * @param expression 表达式字符串
     * @param variables 变量映射
     * @return 求值结果
     */
    public static String evaluate(String expression, Map<String, Object> variables) {
        // Null and empty input both give an empty string, and no later path returns null either.
        if (TextUtils.isEmpty(expression)) {
            return "";
        }
        
        // Text without the "${" marker skips all regex work; containsExpression exposes the same
        // test to callers.
        if (!expression.contains("${")) {
            // 非表达式，返回原始值
            return expression;
        }

        AdLogger.d(TAG, "Evaluating: " + expression);

        // Only the first ternary match is used, and the call returns just the chosen branch, so
        // text around the block is not part of the result. The condition stops at the first '?',
        // the true branch at the next ':' and the false branch at the first '}'. For example,
        // "${state == 1 ? shown : gone}" gives "state == 1 ", " shown " and " gone".
        Matcher ternaryMatcher = TERNARY_PATTERN.matcher(expression);
        if (ternaryMatcher.find()) {
            String result = evaluateTernary(ternaryMatcher, variables);
            AdLogger.d(TAG, ComponentAdapter.concat("Ternary result: ", result));
            return result;
        }

        // With no ternary, each ${name} is replaced in place and the surrounding text is kept: "Hi
        // ${user}!" with user=Ann gives "Hi Ann!".
        String result = replaceVariables(expression, variables);
        AdLogger.d(TAG, ComponentAdapter.concat("Variables result: ", result));
        return result;
    }
    
    /**
     * 求值条件表达式
     * @param condition 条件字符串
     * @param variables 变量映射
     * @return 布尔结果
     */
    private static boolean evaluateCondition(String condition, Map<String, Object> variables) {
        // 简化处理：支持 a == b, a != b
        Matcher conditionMatcher = CONDITION_PATTERN.matcher(condition);
        // The whole condition must be one word, then == or !=, then one word. Anything else, such
        // as "a > b" or "x.y == 1" (\w excludes '.'), falls through to the single-value check
        // below.
        if (conditionMatcher.matches()) {
            String leftOp = conditionMatcher.group(1).trim();
            String operator = conditionMatcher.group(2);
            String rightOp = conditionMatcher.group(3).trim();

            String leftValue = resolveOperand(leftOp, variables);
            String rightValue = resolveOperand(rightOp, variables);

            StringBuilder logBuilder = KindDispatcher.concatStrings("Condition: ", condition,
                    ", field=", leftOp, "=");
            LogHelper.appendStrings(logBuilder, leftValue, ", operator=",
                    operator, ", compareValue=");
            AdLogger.d(TAG, logBuilder.append(rightValue).toString());

            // Both sides compare as strings, so "01" == "1" is false, and a Boolean variable
            // compares as "true" or "false".
            if ("==".equals(operator)) {
                return leftValue.equals(rightValue);
            } else if ("!=".equals(operator)) {
                return !leftValue.equals(rightValue);
            }
        }

        // 作为布尔表达式求值
        String value = resolveOperand(condition, variables);
        // A single value is true only when it reads "true" in any case or exactly "1". An unknown
        // name resolves to its own text, so it is false unless it literally reads true or 1.
        boolean result = "true".equalsIgnoreCase(value) || "1".equals(value);
        AdLogger.d(TAG, KindDispatcher.concatStrings("Condition: ", condition,
                ", value=", value, ", result=")
                .append(result).toString());
        return result;
    }
    
    /**
     * 解析变量
     * 支持默认值语法：${var1|var2|default}
     */
    private static String resolveVariable(String varName, Map<String, Object> variables) {
        varName = varName.trim();

        // 检查是否包含默认值语法（|分隔多个候选值）
        if (varName.contains("|")) {
            // In the pipe form, each candidate is looked up in order only as a map key, and the
            // first non-null, non-empty toString wins. Candidates that are not keys are skipped,
            // not used as literal text. So ${a|b} with a="" and b="x" gives "x", and gives "" when
            // neither is set.
            String[] parts = varName.split("\\|");
            for (String part : parts) {
                part = part.trim();
                // 如果变量存在且有值，使用它
                if (variables != null && variables.containsKey(part)) {
                    Object value = variables.get(part);
                    if (value != null) {
                        String strValue = value.toString();
                        if (!TextUtils.isEmpty(strValue)) {
                            return strValue;
                        }
                    }
                }
            }
            // 所有变量都不存在或为空，返回空字符串
            return "";
        }

        // 直接获取变量值
        if (variables != null && variables.containsKey(varName)) {
            Object value = variables.get(varName);
            // A key that is present but mapped to null yields an empty string, not one of the
            // literal fallbacks below.
            return value != null ? value.toString() : "";
        }

        // Unknown names fall back to their own text only for visibility words, size values, or
        // text with non-word characters. This lets ternary branches like gone or 12dp pass through
        // without being variables.
        if (isVisibilityKeyword(varName)) {
            AdLogger.d(TAG, "Returning visibility keyword literal: " + varName);
            return varName;
        }

        if (isSizeValue(varName)) {
            AdLogger.d(TAG, "Returning size value literal: " + varName);
            return varName;
        }

        if (containsNonWordChars(varName)) {
            AdLogger.d(TAG, "Returning literal value with non-var chars: " + varName);
            return varName;
        }

        // A plain word that is neither a key nor one of those literals becomes empty, so a
        // misspelled variable renders as nothing.
        AdLogger.d(TAG, "Variable not found and not a literal: " + varName);
        return "";
    }
    
    /**
     * 替换变量
     */
    private static String replaceVariables(String expression, Map<String, Object> variables) {
        // VARIABLE_PATTERN excludes '?' from the name, so a ${...?...} block is left untouched
        // here rather than looked up as a name.
        Matcher matcher = VARIABLE_PATTERN.matcher(expression);
        // The appendReplacement and appendTail overloads used here take a StringBuffer.
        StringBuffer sb = new StringBuffer();
        
        while (matcher.find()) {
            String varName = matcher.group(1).trim();
            String value = resolveVariable(varName, variables);
            // quoteReplacement keeps '$' and '\' in resolved values literal. Without it, a value
            // like "$5" would be read as a group reference and throw.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        // Copies the text after the last placeholder; without this step, trailing text would be
        // dropped.
        matcher.appendTail(sb);
        
        return sb.toString();
    }
    
    /**
     * 解析操作数
     */
    private static String resolveOperand(String operand, Map<String, Object> variables) {
        // 如果是变量
        if (variables != null && variables.containsKey(operand)) {
            // Operands are looked up as keys first, and a null value becomes an empty string.
            Object value = variables.get(operand);
            return value != null ? value.toString() : "";
        }
        
        // 尝试作为数字
        try {
            // Whether or not it parses as an integer, a non-key operand is returned as its own
            // text, so 1 and abc both compare literally.
            Integer.parseInt(operand);
            return operand;
        } catch (NumberFormatException ignore) {
            // ignore
        }
        
        // 作为字符串
        return operand;
    }

    /**
     * 检查是否是尺寸值（如：100dp, 50px, 20sp）
     * @param value 待检查的值
     * @return 是否是尺寸值
     */
    private static boolean isSizeValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // 检查是否以 dp, px, sp, dip 结尾
        if (value.endsWith("dp") || value.endsWith("px") || value.endsWith("sp")
                || value.endsWith("dip")) {
            // Strips the unit: three characters for dip, two otherwise. "100dp" leaves "100"
            // (true). "1.5dp" leaves "1.5" (false here, though the '.' still makes resolveVariable
            // keep it as a literal). "dp" alone leaves "" (false).
            String numberPart = value.substring(0, value.length() - (value.endsWith("dip") ? 3 : 2));
            return isNumeric(numberPart);
        }
        return false;
    }

    /**
     * 检查字符串是否是数字
     * @param text 待检查的字符串
     * @return 是否是数字
     */
    private static boolean isNumeric(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Signs and decimal points are rejected; Character.isDigit also accepts non-ASCII digits.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查字符串是否只包含字母、数字、下划线（变量名格式）
     * @param value 待检查的字符串
     * @return 是否包含非变量名字符
     */
    private static boolean containsNonWordChars(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // 如果包含空格、点号、引号等非变量名字符，则认为是字面值
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 三元表达式求值
     */
    private static String evaluateTernary(Matcher ternaryMatcher, Map<String, Object> variables) {
        String condition = ternaryMatcher.group(1).trim();
        String trueValue = ternaryMatcher.group(2).trim();
        String falseValue = ternaryMatcher.group(3).trim();
        
        boolean boolResult = evaluateCondition(condition, variables);
        String selectedValue = boolResult ? trueValue : falseValue;
        AdLogger.d(TAG, CommonHelper.buildWithBoolean("Ternary: condition=", condition,
                ", isTrue=", ", selectedValue=", boolResult)
                .append(selectedValue).toString());

        // A branch containing ${ has its placeholders substituted. Any other branch is treated as
        // one name, so a bare title is looked up as a variable, while gone or 12dp come back as
        // literal text.
        if (selectedValue.contains("${")) {
            return replaceVariables(selectedValue, variables);
        }
        return resolveVariable(selectedValue, variables);
    }
    
    /**
     * 批量求值
     */
    public static String[] evaluateAll(String[] expressions, Map<String, Object> variables) {
        // A null array yields an empty array. Null or empty elements each become "" through
        // evaluate, so the result always matches the input's length.
        if (expressions == null) {
            return new String[0];
        }

        String[] results = new String[expressions.length];
        for (int i = 0; i < expressions.length; i++) {
            results[i] = evaluate(expressions[i], variables);
        }
        return results;
    }
    
    /**
     * 检查是否包含表达式
     */
    public static boolean containsExpression(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.contains("${");
    }
    
    /**
     * 提取表达式中的变量名
     */
    public static Set<String> extractVariables(String expression) {
        Set<String> names = new HashSet<>();
        if (TextUtils.isEmpty(expression)) {
            return names;
        }

        // Branches contribute only names written inside ${...}. A bare branch word such as title,
        // which evaluateTernary would look up, is not collected.
        Matcher ternaryMatcher = TERNARY_PATTERN.matcher(expression);
        if (ternaryMatcher.find()) {
            String condition = ternaryMatcher.group(1).trim();
            String trueValue = ternaryMatcher.group(2);
            String falseValue = ternaryMatcher.group(3);

            collectConditionVariables(condition, names);
            collectVariables(trueValue, names);
            collectVariables(falseValue, names);
            return names;
        }

        collectVariables(expression, names);
        return names;
    }

    private static void collectVariables(String value, Set<String> names) {
        Matcher matcher = VARIABLE_PATTERN.matcher(value);
        while (matcher.find()) {
            String varName = matcher.group(1).trim();
            // Each pipe candidate is added separately, so ${a|b} reports both a and b; duplicates
            // collapse in the set.
            if (varName.contains("|")) {
                String[] candidates = varName.split("\\|");
                for (String candidate : candidates) {
                    names.add(candidate.trim());
                }
            } else {
                names.add(varName);
            }
        }
    }

    private static void collectConditionVariables(String condition, Set<String> names) {
        Matcher conditionMatcher = CONDITION_PATTERN.matcher(condition);
        if (conditionMatcher.matches()) {
            String leftOp = conditionMatcher.group(1).trim();
            String rightOp = conditionMatcher.group(3).trim();
            // All-digit operands are literals and are skipped. A condition not in a == b or a != b
            // form adds nothing, so "state == 1" reports {state} and "isVip" reports no names.
            if (!leftOp.matches("\\d+")) {
                names.add(leftOp);
            }
            if (!rightOp.matches("\\d+")) {
                names.add(rightOp);
            }
        }
    }

    /**
     * 检查是否是可视化关键字（visible, invisible, gone）
     * @param value 待检查的值
     * @return 是否是可视化关键字
     */
    private static boolean isVisibilityKeyword(String value) {
        // Matching is exact and case-sensitive, so "GONE" is not a keyword and, as a plain word,
        // resolves to "".
        return "visible".equals(value) || "invisible".equals(value)
            || "gone".equals(value);
    }
}
